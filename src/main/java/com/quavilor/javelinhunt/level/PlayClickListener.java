package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayClickListener extends ClickListener {
    final MainMenuScreen screen;

    PlayClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.screen.game);

        // signIn is not awaited here. The flag lets MainMenuScreen.render rebuild once
        // isSignedIn turns true.
        this.screen.game.callback.signIn();
        screen.signInPending = true;
    }
}
