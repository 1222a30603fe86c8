/*
 * Click listener that plays the click sound and opens the purchase prompt through game.callback.
 * Its code matches ItemUseListener, and it changes nothing on the level screen.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ItemUseListener2 extends ClickListener {

    final LevelScreen screen;

    ItemUseListener2(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().
                getSound("click"), screen.game);

        screen.game.callback.showPurchasePrompt();
    }
}
