/*
 * Click listener that reports the ADS event to game.callback and plays the click sound. It then
 * resets the UI, disposes the world and switches to the timed screen for worldNumber.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ConnectionKind;
import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AdsButtonListener extends ClickListener {

    final LevelScreen screen;

    AdsButtonListener(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.game.callback.handleEvent(ConnectionKind.ADS.value);

        ResourceManager.getInstance().playSound(ResourceManager.getInstance().
                getSound("click"), screen.game);

        screen.resetUi();
        screen.disposeWorld();

        // A worldNumber other than 1 or 2 matches no case, so no new screen is set after the world
        // has been disposed.
        switch (screen.worldNumber) {
            case 1:
                screen.game.setScreen(screen.game.timedWorld1Screen);
                break;
            case 2:
                screen.game.setScreen(screen.game.timedWorld2Screen);
                break;
        }
    }
}
