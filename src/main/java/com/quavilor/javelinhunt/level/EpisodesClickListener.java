package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Attached to privacyButton, which only the help panel offers. Opens the privacy policy.
 */
class EpisodesClickListener extends ClickListener {
    final MainMenuScreen screen;

    EpisodesClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.showPrivacyPolicy();
    }
}
