/*
 * Turns sound off: saves the setting through ProgressManager, plays the click, swaps the sound-on
 * button for the sound-off one on the stage, and stops the birds music.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextButtonListener extends ClickListener {

	NextButtonListener(LevelScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The setting is saved before the click sound is asked for.
		ProgressManager.getInstance().setSoundEnabled(false, screen.game);
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.stage.addActor(screen.soundOffButton);
		// The sound-off button is added first, then the sound-on button is removed, so one of them
		// is always on the stage.
		screen.stage.getRoot().removeActor(screen.soundOnButton);
		ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("birds"));
	}

	final LevelScreen screen;
}
