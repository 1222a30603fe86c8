/*
 * Leaves a lost timed level for the timed episode screen: plays the click, resets the panels,
 * disposes the world, and then switches screen.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoseHomeListener extends ClickListener {

	LoseHomeListener(LevelScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.resetUi();
		screen.disposeWorld();
		screen.game.setScreen(screen.game.timedEpisodeScreen);
	}

	final LevelScreen screen;
}
