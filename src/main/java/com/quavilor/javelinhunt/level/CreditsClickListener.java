/*
 * Turns a tap on the main menu's coin button into a click sound, followed by a purchase prompt
 * raised through the game's platform callback, without changing the menu's layout.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Attached to coinButton, which is drawn with the coin texture. Delegates to
 * callback.showPurchasePrompt.
 */
class CreditsClickListener extends ClickListener {
    /**
     * The screen supplies game, through which both the sound call and the callback are reached.
     */
    final MainMenuScreen screen;

    CreditsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.showPurchasePrompt();
    }
}
