package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PulseClickListener extends ClickListener {

	final com.badlogic.gdx.f.a.b.f actor;
	
	PulseClickListener(EpisodeMenuScreen screen, com.badlogic.gdx.f.a.b.f actor) {
		this.screen = screen;
		this.actor = actor;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
		// Two scale actions run in sequence on the actor, 0.05 seconds each.
		actor.a(Actions.a(Actions.a(1.1f, 1.1f, 0.05f), Actions.a(0.85f, 0.85f, 0.05f)));
		// The task gets this listener, and so the screen and actor. It runs on a new thread, not
		// the one that delivered the click.
		new Thread(new PulseClickTask(this)).start();
	}
	
	final EpisodeMenuScreen screen;
}
