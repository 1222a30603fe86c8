package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

class AboutClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    AboutClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }
    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        // Rebuild first, then withdraw the aboutButton/backButton pair that HelpClickListener
        // offered. This listener is attached to backButton.
        screen.rebuildButtonLayout();
        screen.stage.j().c(screen.aboutButton);
        screen.stage.j().c(screen.backButton);
    }
}
