/*
 * Signs the player out from the main menu's logout button and shows the login button again once
 * the callback reports signed out.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OptionsClickListener extends ClickListener {
    final MainMenuScreen screen;

    OptionsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.signOut();
        // If signOut has not taken effect when isSignedIn is checked, no rebuild happens here.
        if (!screen.game.callback.isSignedIn()) {
            screen.rebuildButtonLayout();
        }
    }
}
