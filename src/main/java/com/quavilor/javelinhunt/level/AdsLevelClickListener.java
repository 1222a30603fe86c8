/*
 * Reports an ads event through the game callback on click, then plays the click sound, resets
 * input, disposes the level world and switches to the arcade screen of the current world.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ConnectionKind;
import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AdsLevelClickListener extends ClickListener {

	AdsLevelClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.game.callback.handleEvent(ConnectionKind.ADS.value);
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.setupInput();
		screen.disposeWorld();
		// Only worlds 1 and 2 have a target screen; any other world number leaves the current
		// screen set even though its world was disposed.
		switch(screen.worldNumber) {
		case 1: screen.game.setScreen(screen.game.arcadeWorld1Screen); break;
		case 2: screen.game.setScreen(screen.game.arcadeWorld2Screen); break;
		}
	}
	
	final LevelScreen2 screen;
}
