package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The listener for the back button on the LevelSelect screen
 */
class LevelSelectBackListener extends ClickListener {
	/** The LevelSelectScreen that this back button belongs to */
	final LevelSelectScreen screen;

	/**
	 * Constructor for the back button on the LevelSelectScreen
	 * 
	 * @param screen The LevelSelectScreen that this back button belongs to
	 */
	LevelSelectBackListener(final LevelSelectScreen screen) {
		this.screen = screen;
	}

	/**
	 * Called when the back button on the LevelSelectScreen is clicked
	 */
	@Override
	public void clicked(InputEvent event, float x,
			float y) {
		// The click sound goes through the game so its sound settings apply.
		ResourceManager.getInstance()
				.playSound(
						ResourceManager.getInstance().getSound("click"),
						screen.game);

		// Go to the AtlasHolder
		screen.game.setScreen(screen.game.arcadeEpisodeScreen);
	}
}
