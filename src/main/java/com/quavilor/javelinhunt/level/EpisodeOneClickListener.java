package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Episode 1 button: plays the click sound and the 1.1F/0.85F sequence, then starts
 * EpisodeThreeClickListener on a new thread, which waits 100 ms before onEpisodeSelected.
 */
class EpisodeOneClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final EpisodeMenuScreen screen;
    final com.badlogic.gdx.scenes.scene2d.ui.Image button;

    EpisodeOneClickListener(EpisodeMenuScreen screen, com.badlogic.gdx.scenes.scene2d.ui.Image button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), this.screen.game);
        this.button.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.1F, 1.1F, 0.05F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.85F, 0.85F, 0.05F)));
        new Thread(new EpisodeThreeClickListener(screen, button)).start();
    }
}
