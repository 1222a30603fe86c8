/*
 * Turns sound on. It stores the enabled setting through ProgressManager, plays the click sound,
 * swaps the sound-off button for the sound-on button on the stage, and starts the "birds" music.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayButtonListener extends ClickListener {

    final LevelScreen screen;

    PlayButtonListener(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ProgressManager.getInstance().setSoundEnabled(true, screen.game);

        ResourceManager.getInstance().playSound(ResourceManager.getInstance().
                getSound("click"), screen.game);

        screen.stage.addActor(screen.soundOnButton);
        // Removing soundOffButton from the stage root only detaches it. screen still holds the
        // field, so the actor can be added back later.
        screen.stage.getRoot().removeActor(screen.soundOffButton);

        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().
                getMusic("birds"), screen.game);
    }
}
