package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

class PlayClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    PlayClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.screen.game);

        // signIn is not awaited here. The flag lets MainMenuScreen.a(float) rebuild once
        // isSignedIn turns true.
        this.screen.game.callback.signIn();
        screen.returnFromEpisode = true;
    }
}
