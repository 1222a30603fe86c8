package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Same click sound and 1.1F then 0.85F sequence as LevelButtonLaunchListener, but the follow-up is
 * LevelButtonPulseTask rather than LevelLaunchTask.
 */
class LevelButtonPulseListener extends com.badlogic.gdx.f.a.c.g {
    final AtlasHolder atlasHolder;
    final com.badlogic.gdx.f.a.b.f button;

    LevelButtonPulseListener(AtlasHolder atlasHolder, com.badlogic.gdx.f.a.b.f button) {
        super();
        this.atlasHolder = atlasHolder;
        this.button = button;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.atlasHolder.game);
        this.button.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(1.1F, 1.1F, 0.05F),
                com.badlogic.gdx.f.a.a.a_2.a(0.85F, 0.85F, 0.05F)));
        new Thread(new LevelButtonPulseTask(this)).start();
    }
}
