package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Used for the third slot. Plays the click sound and sequence, then starts EpisodeComingSoonTask
 * instead of selecting an episode.
 */
class PulseClickListener extends com.badlogic.gdx.f.a.c.g {
    final EpisodeMenuScreen screen;
    final com.badlogic.gdx.f.a.b.f actor;

    PulseClickListener(EpisodeMenuScreen screen, com.badlogic.gdx.f.a.b.f actor) {
        this.screen = screen;
        this.actor = actor;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.screen.game);
        this.actor.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(1.1F, 1.1F, 0.05F),
                com.badlogic.gdx.f.a.a.a_2.a(0.85F, 0.85F, 0.05F)));
        new Thread(new EpisodeComingSoonTask(this)).start();
    }
}
