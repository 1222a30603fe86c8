package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The listener for a level button on the SecondLevelSelectScreen
 */
class SecondLevelSelectClickListener extends ClickListener {
	/** The SecondLevelSelectScreen to which this button belongs */
	final SecondLevelSelectScreen screen;
	/** The button of this listener */
	final Image button;

	/**
	 * Constructor for a level button
	 * 
	 * @param screen The SecondLevelSelectScreen that this button will start a level on
	 * @param button
	 *            The button being clicked
	 */
	SecondLevelSelectClickListener(final SecondLevelSelectScreen screen, final Image button) {
		// The button is kept so its numeric name can be read at click time.
		this.screen = screen;
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x,
			float y) {
		ResourceManager.getInstance()
				.playSound(
						ResourceManager.getInstance().getSound("click"),
						screen.game);
		// Choose which level to start based on which level was selected
		screen.selectedLevel = Integer.parseInt(button.getName());

		// selectedLevel has to be set first, because startLevel reads it.
		screen.startLevel();
	}
}
