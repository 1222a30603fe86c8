/*
 * Plays the click sound, then asks the game callback for the purchase prompt; nothing about the
 * level changes.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the shop, as ItemUseListener does for the timed level.
 */
class CoinClickListener extends ClickListener {

	CoinClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.game.callback.showPurchasePrompt();
	}

	final LevelScreen2 screen;
}
