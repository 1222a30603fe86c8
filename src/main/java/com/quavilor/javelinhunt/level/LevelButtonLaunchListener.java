package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Level button listener: plays the click sound and a 1.1F then 0.85F sequence, then selects the
 * level.
 */
class LevelButtonLaunchListener extends com.badlogic.gdx.f.a.c.g {
    final AtlasHolder atlasHolder;
    final com.badlogic.gdx.f.a.b.f button;

    LevelButtonLaunchListener(AtlasHolder atlasHolder, com.badlogic.gdx.f.a.b.f button) {
        super();
        this.atlasHolder = atlasHolder;
        this.button = button;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.atlasHolder.game);
        this.button.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(1.1F, 1.1F, 0.05F),
                com.badlogic.gdx.f.a.a.a_2.a(0.85F, 0.85F, 0.05F)));
        // LevelLaunchTask sleeps 100 ms. Running it on a new thread keeps that wait off this
        // listener.
        new Thread(new LevelLaunchTask(this)).start();
    }
}
