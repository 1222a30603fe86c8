package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class HelpClickListener extends ClickListener {
    final MainMenuScreen screen;

    HelpClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    /**
     * Branches on stage.getActors().contains(helpBackground, false). When false, the quitButton/homeButton pair is
     * offered. Otherwise the help panel is withdrawn and the full layout is rebuilt.
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        if (!screen.stage.getActors().contains(screen.helpBackground, false)) {
            screen.stage.addActor(screen.quitButton);
            screen.stage.addActor(screen.homeButton);
            screen.hideBaseButtons();
        } else {
            screen.stage.getRoot().removeActor(screen.helpBackground);
            screen.stage.getRoot().removeActor(screen.privacyButton);
            screen.rebuildButtonLayout();
        }
    }
}
