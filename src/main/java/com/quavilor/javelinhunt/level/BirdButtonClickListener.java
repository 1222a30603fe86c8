/*
 * Plays the click sound and reads the callback's bomb count for its slot. Only a positive count
 * selects the slot, which ScreenShaker then uses to place and throw that slot's bomb.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Selects bomb slot index (0..2) while it has bombs; otherwise opens the shop.
 */
class BirdButtonClickListener extends ClickListener {

	BirdButtonClickListener(LevelScreen2 screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		// index must stay in 0..2, the range ScreenShaker loops over for bombButtons and bombs.
		if (screen.game.callback.getBombCount(index) > 0) {
			screen.setupInput();
			screen.resetButtons();
			// Checked last, after setupInput and resetButtons have run.
			screen.bombButtons[index].setChecked(true);
		} else {
			// Unchecked so an empty slot is not left selected.
			screen.bombButtons[index].setChecked(false);
			screen.game.callback.showPurchasePrompt();
		}
	}

	final LevelScreen2 screen;
	final int index;
}
