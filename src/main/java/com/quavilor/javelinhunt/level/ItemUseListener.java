/*
 * Click listener that plays the click sound and opens the purchase prompt through game.callback.
 * Its code matches ItemUseListener2, and it leaves the level state untouched.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ItemUseListener extends ClickListener {

    final LevelScreen screen;

    ItemUseListener(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().
                getSound("click"), screen.game);

        screen.game.callback.showPurchasePrompt();
    }
}
