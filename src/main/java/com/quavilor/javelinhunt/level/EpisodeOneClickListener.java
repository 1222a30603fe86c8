package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Episode 1 button: plays the click sound and the 1.1F/0.85F sequence, then starts
 * EpisodeThreeClickListener on a new thread, which waits 100 ms before onEpisodeSelected.
 */
class EpisodeOneClickListener extends com.badlogic.gdx.f.a.c.g {
    final EpisodeMenuScreen screen;
    final com.badlogic.gdx.f.a.b.f button;

    EpisodeOneClickListener(EpisodeMenuScreen screen, com.badlogic.gdx.f.a.b.f button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.screen.game);
        this.button.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(1.1F, 1.1F, 0.05F),
                com.badlogic.gdx.f.a.a.a_2.a(0.85F, 0.85F, 0.05F)));
        new Thread(new EpisodeThreeClickListener(this)).start();
    }
}
