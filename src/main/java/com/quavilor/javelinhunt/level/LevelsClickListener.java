/*
 * Switches the main menu into its help panel by swapping the base buttons for the help overlay.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LevelsClickListener extends ClickListener {
    final MainMenuScreen screen;

    LevelsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    /**
     * Attached to helpButton. After hideBaseButtons it offers helpBackground, privacyButton
     * and backButton. HelpClickListener's else branch undoes this.
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.hideBaseButtons();
        // It is added before privacyButton and backButton, so those two draw and are hit above it.
        // Its presence on the stage is also what HelpClickListener tests to choose its branch.
        screen.stage.addActor(screen.helpBackground);
        screen.stage.addActor(screen.privacyButton);
        screen.stage.addActor(screen.backButton);
    }
}
