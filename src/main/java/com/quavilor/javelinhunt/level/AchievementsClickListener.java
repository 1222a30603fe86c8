package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to moreGamesButton, which is drawn with the moreGamesButton texture. Delegates to
 * callback.showMoreGames.
 */
class AchievementsClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MainMenuScreen screen;

    AchievementsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.showMoreGames();
    }
}
