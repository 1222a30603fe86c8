/*
 * Serves the back button that EpisodeMenuScreen places at the stage's lower-left corner, so the
 * player can leave that menu.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackClickListener extends ClickListener {
    /**
     * Package-private access to screen.game lets this listener reach the shared game object
     * without an accessor.
     */
    final EpisodeMenuScreen screen;

    BackClickListener(EpisodeMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        // The back button leads to game.menuScreen, passed to game.setScreen after the click sound.
        screen.game.setScreen(screen.game.menuScreen);
    }
}
