/*
 * Dismisses the banner of a level still in play: plays the click, resets the panels and refreshes
 * the buttons, without disposing the world or starting a level.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextBannerListener extends ClickListener {

	NextBannerListener(LevelScreen screen) {
		this.screen = screen;
	}

	// Continue: the level keeps its state and the next javelin or bomb is enabled.
	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.resetUi();
		screen.refreshButtons();
	}

	final LevelScreen screen;
}
