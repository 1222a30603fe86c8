package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to exitButton, which is drawn with the shareButton texture. Delegates to
 * callback.shareGame.
 */
class ExitClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    ExitClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.shareGame();
    }
}
