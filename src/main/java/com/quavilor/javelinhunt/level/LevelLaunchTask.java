package com.quavilor.javelinhunt.level;

class LevelLaunchTask implements Runnable {
    final AtlasHolder atlasHolder;
    final com.badlogic.gdx.scenes.scene2d.ui.Image button;

    LevelLaunchTask(AtlasHolder atlasHolder, com.badlogic.gdx.scenes.scene2d.ui.Image button) {
        this.atlasHolder = atlasHolder;
        this.button = button;
    }

    @Override
    public void run() {
        // An interrupt only prints a trace, and onLevelSelected still runs afterwards.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A non-numeric getName() makes Integer.parseInt throw NumberFormatException on this thread.
        this.atlasHolder.onLevelSelected(Integer.parseInt(this.button.getName()));
    }
}
