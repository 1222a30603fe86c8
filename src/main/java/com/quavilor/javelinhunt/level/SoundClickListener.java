package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Attached to soundOnButton. Stores sound as off before the click plays, stops game_start and
 * offers soundOffButton instead, as rebuildButtonLayout does when sound is disabled.
 */
class SoundClickListener extends ClickListener {
    final MainMenuScreen screen;

    SoundClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ProgressManager.getInstance().setSoundEnabled(false, screen.game);
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.stage.addActor(screen.soundOffButton);
        ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("game_start"));
        screen.stage.getRoot().removeActor(screen.soundOnButton);
    }
}
