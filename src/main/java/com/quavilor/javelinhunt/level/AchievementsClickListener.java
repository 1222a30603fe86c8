package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to soundButton, which is drawn with the moreGamesButton texture. Delegates to
 * callback.showMoreGames.
 */
class AchievementsClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    AchievementsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.game.callback.showMoreGames();
    }
}
