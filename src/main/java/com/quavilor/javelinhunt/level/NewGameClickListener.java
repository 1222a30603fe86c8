package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to newGameButton, which is drawn with the arcadeButton texture. The target is
 * game.atlasHolder.
 */
class NewGameClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    NewGameClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.a(screen.game.atlasHolder);
    }
}
