/*
 * Turns sound on when clicked: saves the enabled setting, plays the click sound, swaps the
 * sound-off button for the sound-on button on the stage and starts the birds music.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PauseClickListener extends ClickListener {

	PauseClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		ProgressManager.getInstance().setSoundEnabled(true, screen.game);
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		// Adding soundOnButton and removing soundOffButton keeps just one of the two toggle
		// buttons on the stage.
		screen.stage.addActor(screen.soundOnButton);
		screen.stage.getRoot().removeActor(screen.soundOffButton);
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), screen.game);
	}

	final LevelScreen2 screen;
}
