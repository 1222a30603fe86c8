package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Attached to timedButton, which is drawn with the timedButton texture. The target is
 * game.timedEpisodeScreen.
 */
class LoadGameClickListener extends ClickListener {
    final MainMenuScreen screen;
    LoadGameClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.setScreen(screen.game.timedEpisodeScreen);
    }
}
