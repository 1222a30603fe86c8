/*
 * Handles taps on episode 1's button by playing the click sound and pulsing the button, and leaves
 * the screen switch to a task on a new thread.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class EpisodeOneClickListener extends ClickListener {
    final EpisodeMenuScreen screen;
    final Image button;

    EpisodeOneClickListener(EpisodeMenuScreen screen, Image button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.screen.game);
        this.button.addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.05F),
                Actions.scaleTo(0.85F, 0.85F, 0.05F)));
        // On the new thread, the task can sleep 100 ms without blocking the thread that delivered
        // the click.
        new Thread(new EpisodeThreeClickListener(screen, button)).start();
    }
}
