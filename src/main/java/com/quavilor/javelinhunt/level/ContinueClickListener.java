/*
 * Plays the click sound and hands over to the callback's purchase prompt; the panel and level
 * state are not touched.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The failed panel's shop button: opens the shop, as ItemUseListener2 does for the timed level.
 */
class ContinueClickListener extends ClickListener {

	ContinueClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		screen.game.callback.showPurchasePrompt();
	}

	final LevelScreen2 screen;
}
