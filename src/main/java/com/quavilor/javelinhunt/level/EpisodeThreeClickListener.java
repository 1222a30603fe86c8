package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * After a 100 ms sleep, selects the episode parsed from the clicked button on the render thread,
 * unless an earlier tap has already left this menu. An interrupt is only printed and does not stop
 * the selection.
 */
class EpisodeThreeClickListener implements Runnable {
    final EpisodeMenuScreen screen;
    final Image button;

    EpisodeThreeClickListener(EpisodeMenuScreen screen, Image button) {
        this.screen = screen;
        this.button = button;
    }

    public void run() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                if (screen.game.getScreen() == screen)
                    screen.onEpisodeSelected(Integer.parseInt(button.getName()));
            }
        });
    }
}
