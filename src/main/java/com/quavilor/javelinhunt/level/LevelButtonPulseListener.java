package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Same click sound, 1.1F then 0.85F sequence and LevelLaunchTask follow-up as
 * LevelButtonLaunchListener; used for the third slot, whose onLevelSelected(3) selects nothing.
 */
class LevelButtonPulseListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final AtlasHolder atlasHolder;
    final com.badlogic.gdx.scenes.scene2d.ui.Image button;

    LevelButtonPulseListener(AtlasHolder atlasHolder, com.badlogic.gdx.scenes.scene2d.ui.Image button) {
        super();
        this.atlasHolder = atlasHolder;
        this.button = button;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.atlasHolder.game);
        this.button.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.1F, 1.1F, 0.05F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.85F, 0.85F, 0.05F)));
        new Thread(new LevelLaunchTask(atlasHolder, button)).start();
    }
}
