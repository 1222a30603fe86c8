/*
 * Plays the click and selects the javelin button while the level's own count plus the callback's
 * extra javelins is above zero; ScreenShaker acts on the javelin only while launchButton is
 * checked.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Selects the javelin while any regular or extra javelin is left; otherwise opens the shop.
 */
class LaunchClickListener extends ClickListener {

	LaunchClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		// Example: javelinsLeft 0 and 2 extra javelins give 2, so the button is still selected.
		if ((screen.javelinsLeft + screen.game.callback.getExtraJavelins()) > 0) {
			screen.setupInput();
			screen.resetButtons();
			screen.launchButton.setChecked(true);
		} else {
			// With nothing left, the button is unchecked so ScreenShaker ignores the javelin.
			screen.launchButton.setChecked(false);
			screen.game.callback.showPurchasePrompt();
		}
	}

	final LevelScreen2 screen;
}
