package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.objects.BallBody;
import com.quavilor.javelinhunt.objects.BearBody;
import com.quavilor.javelinhunt.objects.Bomb;
import com.quavilor.javelinhunt.objects.GameObject;
import com.quavilor.javelinhunt.objects.GlassBody;
import com.quavilor.javelinhunt.objects.JavelinStatus;
import com.quavilor.javelinhunt.objects.PlankBody;
import com.quavilor.javelinhunt.objects.SeesawBody;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Only the callback that takes a Manifold argument does any work.
 */
class GameContactListener implements ContactListener {

	final LevelScreen2 screen;
	
	GameContactListener(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public void beginContact(Contact contact) {}

	@Override
	public void endContact(Contact contact) {}

	@Override
	public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse data) {}

	@Override
	public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold data) {
		Object o1 = contact.getFixtureA().getBody().getUserData();
		Object o2 = contact.getFixtureB().getBody().getUserData();
		// When launchButton.isChecked() holds, the spear is handled. Otherwise each bomb whose button's
		// D() holds is handled.
		if (screen.launchButton.isChecked()) {
			Object o3 = null;
			Fixture f = null;
			// After the swap, o1 is the other body, o3 is the spear, and f is the spear's fixture.
			if (o1.equals(screen.mainBird)) {
				o3 = o1;
				o1 = o2;
				o2 = o3;
				f = contact.getFixtureA();
			} else if (o2.equals(screen.mainBird)) {
				o3 = o2;
				f = contact.getFixtureB();
			}
			if (o3 != null) {
				// The ground, bear and plank hits need the head fixture. They also need either
				// launched or body.getLinearVelocity().len() above 4, and no earlier hit status, so each
				// registers only once.
				if (o1 == screen.ground && f == screen.mainBird.tipFixture && (screen.mainBird.launched
						|| (screen.mainBird.body.getLinearVelocity().len() > 4f))
						&& screen.mainBird.status != JavelinStatus.SpearHitAnimal
						&& screen.mainBird.status != JavelinStatus.SpearHitPlank
						&& screen.mainBird.status != JavelinStatus.SpearHitGround) {
					screen.mainBird.status = JavelinStatus.SpearHitGround;
					screen.mainBird.launched = false;
				} else if (o1 instanceof BearBody && f == screen.mainBird.tipFixture
						&& (screen.mainBird.launched
								|| (screen.mainBird.body.getLinearVelocity().len() > 4f))
						&& screen.mainBird.status != JavelinStatus.SpearHitPlank
						&& screen.mainBird.status != JavelinStatus.SpearHitAnimal
						&& screen.mainBird.status != JavelinStatus.SpearHitGround) {
					// A dying bear still clears launched but leaves the status unchanged.
					if (!((BearBody) o1).isDying()) {
						screen.mainBird.status = JavelinStatus.SpearHitAnimal;
						screen.bearSlot3 = (BearBody) o1;
					}
					screen.mainBird.launched = false;
				} else if (o1 instanceof GlassBody
						&& !((GlassBody) o1).isBroken()
						&& screen.mainBird.body.getLinearVelocity().len() > 4f) {
					((GlassBody) o1).setBroken(true, screen.game);
					// Glass breaks on any spear fixture and leaves the status unchanged.
					screen.mainBird.stuck = true;
				} else if (o1 instanceof PlankBody
						&& !((PlankBody) o1).isBroken() && f == screen.mainBird.tipFixture
						&& (screen.mainBird.launched
								|| (screen.mainBird.body.getLinearVelocity().len() > 4f))
						&& screen.mainBird.status != JavelinStatus.SpearHitPlank
						&& screen.mainBird.status != JavelinStatus.SpearHitAnimal
						&& screen.mainBird.status != JavelinStatus.SpearHitGround) {
					screen.mainBird.status = JavelinStatus.SpearHitPlank;
					screen.mainBird.launched = false;
					screen.plank = (PlankBody) o1;
				} else if (o1 instanceof SeesawBody && f == screen.mainBird.tipFixture
						&& (screen.mainBird.launched
								|| screen.mainBird.body.getLinearVelocity().len() > 4f)
						&& screen.mainBird.status != JavelinStatus.SpearHitPlank
						&& screen.mainBird.status != JavelinStatus.SpearHitAnimal
						&& screen.mainBird.status != JavelinStatus.SpearHitGround) {
					screen.mainBird.status = JavelinStatus.SpearHitSeesaw;
					screen.mainBird.launched = false;
					screen.seesaw = (SeesawBody) o1;
				} else if (screen.mainBird.launched) {
					screen.mainBird.status = JavelinStatus.SpearNotHit;
					screen.mainBird.launched = false;
				}
			}
		} else {
			Object o5 = null;
			for (int i = 0; i < 3; i++) {
				if (screen.birdButtons[i].isChecked()) {
					if (o1.equals(screen.bombs[i])) o5 = o1;
					else if (o2.equals(screen.bombs[i])) o5 = o2;
					if (o5 != null && screen.bombs[i].launched) {
						// everything within the bomb's radius is destroyed
						for (GameObject o : (java.util.ArrayList<GameObject>) screen.entities) {
							if (o instanceof BearBody && ((GameObject) o5).body
									.getPosition().dst(o.body.getPosition()) <= Bomb.RADII[i])
								((BearBody) o).setDying(true, screen);
							else if (o instanceof GlassBody
									&& ((GameObject) o5).body
											.getPosition().dst(o.body.getPosition()) <= Bomb.RADII[i])
								((GlassBody) o).setBroken(true, screen.game);
							else if (o instanceof PlankBody
									&& ((GameObject) o5).body
											.getPosition().dst(o.body.getPosition()) <= Bomb.RADII[i])
								((PlankBody) o).setBroken(true, screen.game);
						}
						// Clearing launched stops this bomb from detonating again.
						screen.bombs[i].launched = false;
						screen.bombs[i].detonated = true;
					}
				}
			}
		}
		
		// The ball runs under either mode. It acts only when body.getLinearVelocity().len() is above 4 and body.getMass()
		// is above 300.
		Object o3 = null;
		Object o4 = null;
		if (o1 instanceof BallBody) {
			o3 = o1;
			o4 = o2;
		} else if (o2 instanceof BallBody) {
			o3 = o2;
			o4 = o1;
		}
		if (o3 != null && ((BallBody) o3).body.getLinearVelocity().len()
				> 4f && ((BallBody) o3).body.getMass() > 300f) {
			if (o4 instanceof BearBody) {
				// A bear already held in bearSlot3, or already dying, is not stored in bearSlot2.
				if (screen.bearSlot3 != (BearBody) o4
						&& !((BearBody) o4).isDying())
					screen.bearSlot2 = (BearBody) o4;
			} else if (o4 instanceof GlassBody) {
				if (!((GlassBody) o4).isBroken())
					((GlassBody) o4).setBroken(true, screen.game);
			} else if (o4 instanceof PlankBody && !((PlankBody) o4).isBroken()) {
				// If this is the plank the spear hit, paused is set before the plank breaks.
				if (screen.plank == (PlankBody) o4)
					screen.paused = true;
				((PlankBody) o4).setBroken(true, screen.game);
			}
		}
	}
}
