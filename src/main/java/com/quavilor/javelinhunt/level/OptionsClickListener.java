package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

class OptionsClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    OptionsClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        // If isSignedIn still reports true right after signOut, the layout stays as it is until
        // the next rebuild.
        screen.game.callback.signOut();
        if (!screen.game.callback.isSignedIn()) {
            screen.rebuildButtonLayout();
        }
    }
}
