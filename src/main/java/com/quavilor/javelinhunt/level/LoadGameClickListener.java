package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to loadGameButton, which is drawn with the timedButton texture. The target is
 * game.effects.
 */
class LoadGameClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;
    LoadGameClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.a(screen.game.effects);
    }
}
