/*
 * Handles taps on the main menu's moreGamesButton by playing the shared click sound and then
 * asking the game's platform callback to show more games.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Attached to moreGamesButton, which is drawn with the moreGamesButton texture. Delegates to
 * callback.showMoreGames.
 */
class AchievementsClickListener extends ClickListener {
    final MainMenuScreen screen;

    AchievementsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The click sound is requested before control passes to the callback, and nothing on the
        // stage changes.
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.showMoreGames();
    }
}
