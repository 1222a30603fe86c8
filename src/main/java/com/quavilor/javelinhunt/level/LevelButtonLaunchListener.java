/*
 * Pulses a tapped level button and hands the selection to LevelLaunchTask. After 100 ms, and only
 * while atlasHolder is still the current screen, that task calls atlasHolder.onEpisodeSelected
 * with the number parsed from the button's name.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Episode button listener: plays the click sound and a 1.1F then 0.85F sequence, then selects the
 * episode.
 */
class LevelButtonLaunchListener extends ClickListener {
    final AtlasHolder atlasHolder;
    /**
     * Its actor name must parse as an integer, because LevelLaunchTask reads it on the render
     * thread.
     */
    final Image button;

    LevelButtonLaunchListener(AtlasHolder atlasHolder, Image button) {
        super();
        this.atlasHolder = atlasHolder;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.atlasHolder.game);
        this.button.addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.05F),
                Actions.scaleTo(0.85F, 0.85F, 0.05F)));
        new Thread(new LevelLaunchTask(atlasHolder, button)).start();
    }
}
