package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

class LevelsClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    LevelsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    /**
     * Attached to achievementsButton. After showBaseButtons it offers levelsButton, episodesButton
     * and helpButton. HelpClickListener's else branch undoes this.
     */
    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.showBaseButtons();
        screen.stage.b(screen.levelsButton);
        screen.stage.b(screen.episodesButton);
        screen.stage.b(screen.helpButton);
    }
}
