package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The listener for the level buttons on the LevelSelect screen
 */
class LevelSelectClickListener extends ClickListener {
	/** The screen that this button will start a level from when clicked */
	final LevelSelectScreen screen;
	/** The button which will open up a corresponding level when clicked */
	final Image button;

	/**
	 * Constructor for the level buttons on the LevelSelectScreen
	 * 
	 * @param screen
	 *            The LevelSelectScreen that this button will open a level on
	 * @param button
	 *            The button that was clicked to start the level
	 */
	LevelSelectClickListener(final LevelSelectScreen screen, 
			final Image button) {
		// The button is kept so its name, set to its level number, can be read when clicked.
		this.screen = screen;
		this.button = button;
	}

	/**
	 * Called when this button is clicked
	 */
	@Override
	public void clicked(InputEvent event, float x,
			float y) {
		ResourceManager.getInstance()
				.playSound(
						ResourceManager.getInstance().getSound("click"),
						screen.game);
		// Select the level based off the button's name
		screen.selectedLevel = Integer.parseInt(button.getName());

		// The selected level must be set before startLevel, which reads it.
		screen.startLevel();
	}
	
}
