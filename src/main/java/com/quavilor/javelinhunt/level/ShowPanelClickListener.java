package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowPanelClickListener extends ClickListener {

	ShowPanelClickListener(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Sound is disabled before the click is played.
		ProgressManager.getInstance().setSoundEnabled(false, screen.game);
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		// PauseClickListener makes the same calls with soundOnButton and soundOffButton swapped, and
		// it starts the birds music where this stops it.
		screen.stage.addActor(screen.soundOffButton);
		screen.stage.getRoot().removeActor(screen.soundOnButton);
		ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("birds"));
	}
	
	final LevelScreen2 screen;
}
