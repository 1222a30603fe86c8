package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to creditsButton, which is drawn with the coin texture. Delegates to
 * callback.showCredits.
 */
class CreditsClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    CreditsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.showCredits();
    }
}
