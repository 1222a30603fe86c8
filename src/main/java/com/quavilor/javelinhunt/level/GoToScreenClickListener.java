/*
 * On click, plays the click sound, resets input and disposes the level world before switching the
 * game to the arcade episode screen, leaving world and level numbers unchanged.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GoToScreenClickListener extends ClickListener {

	GoToScreenClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.setupInput();
		screen.disposeWorld();
		screen.game.setScreen(screen.game.arcadeEpisodeScreen);
	}
	
	final LevelScreen2 screen;
}
