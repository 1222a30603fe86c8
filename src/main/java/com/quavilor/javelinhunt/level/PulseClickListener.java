package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Used for the third slot. Plays the click sound and sequence, then starts EpisodeThreeClickListener,
 * whose onEpisodeSelected(3) selects no episode.
 */
class PulseClickListener extends ClickListener {
    final EpisodeMenuScreen screen;
    final Image actor;

    PulseClickListener(EpisodeMenuScreen screen, Image actor) {
        this.screen = screen;
        this.actor = actor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.screen.game);
        // Two scale actions run in sequence on the actor, 0.05 seconds each.
        this.actor.addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.05F),
                Actions.scaleTo(0.85F, 0.85F, 0.05F)));
        // The task gets the screen and actor. It runs on a new thread, not
        // the one that delivered the click.
        new Thread(new EpisodeThreeClickListener(screen, actor)).start();
    }
}
