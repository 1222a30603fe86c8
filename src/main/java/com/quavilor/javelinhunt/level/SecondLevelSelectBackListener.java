package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The listener for the back button of the SecondLevelSelectScreen
 */
class SecondLevelSelectBackListener extends ClickListener {
	/** The screen that this button belongs to */
	final SecondLevelSelectScreen screen;

	/**
	 * Constructor for the back button of the SecondLevelSelectScreen
	 * @param screen The SecondLevelSelectScreen that this button belongs to
	 */
	SecondLevelSelectBackListener(final SecondLevelSelectScreen screen) {
		this.screen = screen;
	}

	/**
	 * Called when the back button on this screen is pressed
	 */
	@Override
	public void clicked(InputEvent event, float x,
			float y) {
		ResourceManager.getInstance()
				.playSound(
						ResourceManager.getInstance().getSound("click"),
						screen.game);
		// Returns to the screen held in game.timedEpisodeScreen.
		screen.game.setScreen( screen.game.timedEpisodeScreen);
	}
}
