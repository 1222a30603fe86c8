package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to episodesButton, which only the levels panel offers. Opens the privacy policy.
 */
class EpisodesClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    EpisodesClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.showPrivacyPolicy();
    }
}
