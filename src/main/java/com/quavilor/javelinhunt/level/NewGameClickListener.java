package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Attached to arcadeButton, which is drawn with the arcadeButton texture. The target is
 * game.arcadeEpisodeScreen.
 */
class NewGameClickListener extends ClickListener {
    final MainMenuScreen screen;

    NewGameClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.setScreen(screen.game.arcadeEpisodeScreen);
    }
}
