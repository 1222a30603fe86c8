/*
 * Restarts the current level on click: plays the click sound, resets input, disposes the world and
 * starts the same world and level numbers again.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SetLevelClickListener extends ClickListener {

	SetLevelClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.setupInput();
		// Disposal comes before startLevel, which receives the unchanged worldNumber and
		// levelNumber.
		screen.disposeWorld();
		screen.startLevel(screen.worldNumber, screen.levelNumber);
	}
	
	final LevelScreen2 screen;
}
