package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

class BackClickListener extends com.badlogic.gdx.f.a.c.g {
    final EpisodeMenuScreen screen;

    BackClickListener(EpisodeMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float xP, float yP) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        // The back button leads to game.shopScreen, passed to game.a after the click sound.
        screen.game.a(screen.game.shopScreen);
    }
}
