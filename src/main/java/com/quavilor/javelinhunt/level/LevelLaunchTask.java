package com.quavilor.javelinhunt.level;

class LevelLaunchTask implements Runnable {
    final LevelButtonLaunchListener launchListener;

    LevelLaunchTask(LevelButtonLaunchListener launchListener) {
        this.launchListener = launchListener;
    }

    @Override
    public void run() {
        // An interrupt only prints a trace, and onLevelSelected still runs afterwards.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A non-numeric u() makes Integer.parseInt throw NumberFormatException on this thread.
        this.launchListener.atlasHolder.onLevelSelected(Integer.parseInt(this.launchListener.button.u()));
    }
}
