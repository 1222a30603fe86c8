/*
 * Click listener that plays the click sound and returns to game.menuScreen. It accepts any
 * AtlasHolder rather than only a LevelScreen, and uses only its game field.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackButtonListener extends ClickListener {

    final AtlasHolder screen;

    BackButtonListener(AtlasHolder screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().
                getSound("click"), screen.game);

        screen.game.setScreen(screen.game.menuScreen);
    }
}
