package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Attached to aboutButton, one of the pair HelpClickListener offers. The click plays before
 * com.badlogic.gdx.i.a.q().
 */
class QuitClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    QuitClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        com.badlogic.gdx.i.a.q();
    }
}
