package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AboutClickListener extends ClickListener {
    final MainMenuScreen screen;

    AboutClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        // Rebuild first, then withdraw the quitButton/homeButton pair that HelpClickListener
        // offered. This listener is attached to homeButton.
        screen.rebuildButtonLayout();
        screen.stage.getRoot().removeActor(screen.quitButton);
        screen.stage.getRoot().removeActor(screen.homeButton);
    }
}
