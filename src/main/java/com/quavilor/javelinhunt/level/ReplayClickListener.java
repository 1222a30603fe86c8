/*
 * Plays the click sound, resets input and calls enableNextBomb on click; unlike the other level
 * listeners it neither disposes the world nor changes screens.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReplayClickListener extends ClickListener {

	ReplayClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.setupInput();
		screen.enableNextBomb();
	}
	
	final LevelScreen2 screen;
}
