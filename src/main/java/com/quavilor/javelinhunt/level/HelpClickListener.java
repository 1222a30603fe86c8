package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

class HelpClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MainMenuScreen screen;

    HelpClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    /**
     * Branches on stage.getActors().contains(levelsButton, false). When false, the aboutButton/backButton pair is
     * offered. Otherwise the levels panel is withdrawn and the full layout is rebuilt.
     */
    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        if (!screen.stage.getActors().contains(screen.levelsButton, false)) {
            screen.stage.addActor(screen.aboutButton);
            screen.stage.addActor(screen.backButton);
            screen.showBaseButtons();
        } else {
            screen.stage.getRoot().removeActor(screen.levelsButton);
            screen.stage.getRoot().removeActor(screen.episodesButton);
            screen.rebuildButtonLayout();
        }
    }
}
