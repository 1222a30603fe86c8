package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class LevelLaunchTask implements Runnable {
    final AtlasHolder atlasHolder;
    final Image button;

    LevelLaunchTask(AtlasHolder atlasHolder, Image button) {
        this.atlasHolder = atlasHolder;
        this.button = button;
    }

    @Override
    public void run() {
        // An interrupt only prints a trace, and onEpisodeSelected still runs afterwards.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The switch runs on the render thread, and only while this menu is still shown, so a
        // second quick tap does not switch again. A non-numeric getName() makes Integer.parseInt
        // throw NumberFormatException there.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                if (atlasHolder.game.getScreen() == atlasHolder)
                    atlasHolder.onEpisodeSelected(Integer.parseInt(button.getName()));
            }
        });
    }
}
