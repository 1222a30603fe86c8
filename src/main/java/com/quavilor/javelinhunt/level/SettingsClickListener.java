/*
 * Plays the click sound and asks the game callback for leaderboard 0; nothing on the level
 * changes.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shows the arcade leaderboard (mode 0), as AddItemListener does for the timed level.
 */
class SettingsClickListener extends ClickListener {

	SettingsClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.game.callback.showLeaderboard(0);
	}

	final LevelScreen2 screen;
}
