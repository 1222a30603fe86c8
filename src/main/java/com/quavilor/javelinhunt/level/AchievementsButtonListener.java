/*
 * Plays the click sound, then asks the game callback to show achievements; nothing on the level
 * itself changes.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The arcade level's achievements button (ResetListener's place in the timed level).
 */
class AchievementsButtonListener extends ClickListener {

	AchievementsButtonListener(LevelScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.game.callback.showAchievements();
	}

	final LevelScreen2 screen;
}
