/*
 * Advances to the next level on click, after playing the click sound, resetting input and
 * disposing the current world; it moves on only when the following level is below the unlocked
 * level in saved progress.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class IncrementLevelClickListener extends ClickListener {

	IncrementLevelClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.setupInput();
		screen.disposeWorld();
		final int world = screen.worldNumber;
		final int level = screen.levelNumber;
		// each world holds 60 levels
		final int absLevel = (world - 1) * 60 + level;
		// Example: world 2, level 5 gives absLevel 65, so the next level starts only if
		// getUnlockedLevel returns more than 65.
		if(absLevel < ProgressManager.getInstance().getUnlockedLevel(0, screen.game)) {
			// Level 60 of world 1 rolls over to world 2 level 1; level 60 of world 2 starts
			// nothing, leaving the world disposed.
			if(level < 60) screen.startLevel(world, ++screen.levelNumber);
			else if(level == 60 && world < 2) screen.startLevel(++screen.worldNumber, screen.levelNumber = 1);
		}
	}
	
	final LevelScreen2 screen;
}
