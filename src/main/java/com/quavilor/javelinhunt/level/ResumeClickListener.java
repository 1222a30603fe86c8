package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Attached to soundOffButton. Turns sound on and restarts game_start. It hands soundOnButton to stage.addActor
 * and soundOffButton to stage.getRoot().removeActor, the same pair rebuildButtonLayout picks when sound is enabled.
 */
class ResumeClickListener extends ClickListener {
    final MainMenuScreen screen;

    ResumeClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ProgressManager.getInstance().setSoundEnabled(true, screen.game);
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.stage.addActor(screen.soundOnButton);
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), screen.game);
        screen.stage.getRoot().removeActor(screen.soundOffButton);
    }
}
