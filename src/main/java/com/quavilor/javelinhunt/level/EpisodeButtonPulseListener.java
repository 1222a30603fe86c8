package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Same click sound and 1.1F then 0.85F sequence as the other button listeners. The follow-up runs
 * as LevelTaskListener on a new thread.
 */
class EpisodeButtonPulseListener extends com.badlogic.gdx.f.a.c.g {
    final AtlasHolder atlasHolder;
    final com.badlogic.gdx.f.a.b.f button;

    EpisodeButtonPulseListener(AtlasHolder atlasHolder, com.badlogic.gdx.f.a.b.f button) {
        super();
        this.atlasHolder = atlasHolder;
        this.button = button;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.atlasHolder.game);
        this.button.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(1.1F, 1.1F, 0.05F),
                com.badlogic.gdx.f.a.a.a_2.a(0.85F, 0.85F, 0.05F)));
        new Thread(new LevelTaskListener(this)).start();
    }
}
