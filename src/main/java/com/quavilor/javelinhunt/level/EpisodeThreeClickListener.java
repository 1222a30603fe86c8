package com.quavilor.javelinhunt.level;

/**
 * After a 100 ms sleep, selects the episode parsed from the clicked button. An interrupt is only
 * printed and does not stop the selection.
 */
class EpisodeThreeClickListener implements Runnable {
    final EpisodeMenuScreen screen;
    final com.badlogic.gdx.scenes.scene2d.ui.Image button;

    EpisodeThreeClickListener(EpisodeMenuScreen screen, com.badlogic.gdx.scenes.scene2d.ui.Image button) {
        this.screen = screen;
        this.button = button;
    }

    public void run() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.screen.onEpisodeSelected(Integer.parseInt(this.button.getName()));
    }
}
