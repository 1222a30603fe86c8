/*
 * Click listener that plays the shared click sound through ResourceManager and then asks
 * game.callback to show leaderboard 1. The LevelScreen it holds is used only to reach game.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shows the timed leaderboard (mode 1), as SettingsClickListener does for the arcade level.
 */
class AddItemListener extends ClickListener {

    final LevelScreen screen;

    AddItemListener(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().
                getSound("click"), screen.game);

        screen.game.callback.showLeaderboard(1);
    }
}
