/*
 * Moves from a cleared timed level to the next one, but only when the next one is unlocked. It
 * plays the click, resets the panels and disposes the world. Then it counts the level's position
 * across both worlds and compares it with ProgressManager's unlocked level.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MainPlayListener extends ClickListener {

	MainPlayListener(LevelScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.resetUi();
		screen.disposeWorld();
		final int world = screen.worldNumber;
		final int level = screen.levelNumber;
		// each world holds 60 levels
		final int absLevel = (world - 1) * 60 + level;
		// The screen's numbers are updated before the load (the ground texture is picked from
		// worldNumber). Level 60 of world 1 rolls over to world 2, level 1.
		if (absLevel < ProgressManager.getInstance().getUnlockedLevel(1, screen.game)) {
			if (level < 60) screen.startLevel(world, ++screen.levelNumber);
			else if (level == 60 && world < 2) screen.startLevel(++screen.worldNumber, screen.levelNumber = 1);
		}
	}

	final LevelScreen screen;
}
