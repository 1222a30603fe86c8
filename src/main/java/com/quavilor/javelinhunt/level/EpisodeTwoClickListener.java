package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Episode 2 button: same click sound and sequence as episode 1. The follow-up is
 * EpisodeThreeTaskListener on a new thread.
 */
class EpisodeTwoClickListener extends com.badlogic.gdx.f.a.c.g {
    final EpisodeMenuScreen screen;
    final com.badlogic.gdx.f.a.b.f button;

    EpisodeTwoClickListener(EpisodeMenuScreen screen, com.badlogic.gdx.f.a.b.f button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.screen.game);
        this.button.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(1.1F, 1.1F, 0.05F),
                com.badlogic.gdx.f.a.a.a_2.a(0.85F, 0.85F, 0.05F)));
        new Thread(new EpisodeThreeTaskListener(this)).start();
    }
}
