package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

class HelpClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    HelpClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    /**
     * Branches on stage.d().a(levelsButton, false). When false, the aboutButton/backButton pair is
     * offered. Otherwise the levels panel is withdrawn and the full layout is rebuilt.
     */
    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        if (!screen.stage.d().a(screen.levelsButton, false)) {
            screen.stage.b(screen.aboutButton);
            screen.stage.b(screen.backButton);
            screen.showBaseButtons();
        } else {
            screen.stage.j().c(screen.levelsButton);
            screen.stage.j().c(screen.episodesButton);
            screen.rebuildButtonLayout();
        }
    }
}
