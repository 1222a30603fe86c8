package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to coinButton, which is drawn with the coin texture. Delegates to
 * callback.showPurchasePrompt.
 */
class CreditsClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MainMenuScreen screen;

    CreditsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.showPurchasePrompt();
    }
}
