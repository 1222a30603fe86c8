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
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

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
	public void postSolve(Contact contact, ContactImpulse impulse) {}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		Object a = contact.getFixtureA().getBody().getUserData();
		Object b = contact.getFixtureB().getBody().getUserData();
		// When launchButton.isChecked() holds, the spear is handled. Otherwise each bomb whose button's
		// isChecked() holds is handled.
		if (screen.launchButton.isChecked()) {
			Object spear = null;
			Fixture spearFixture = null;
			// After the swap, a is the other body and spearFixture is the spear's fixture.
			if (a.equals(screen.javelin)) {
				spear = a;
				a = b;
				b = spear;
				spearFixture = contact.getFixtureA();
			} else if (b.equals(screen.javelin)) {
				spear = b;
				spearFixture = contact.getFixtureB();
			}
			if (spear != null) {
				// The ground, bear and plank hits need the head fixture. They also need either
				// launched or body.getLinearVelocity().len() above 4, and no earlier hit status, so each
				// registers only once.
				if (a == screen.ground && spearFixture == screen.javelin.tipFixture && (screen.javelin.launched
						|| (screen.javelin.body.getLinearVelocity().len() > 4f))
						&& screen.javelin.status != JavelinStatus.SpearHitAnimal
						&& screen.javelin.status != JavelinStatus.SpearHitPlank
						&& screen.javelin.status != JavelinStatus.SpearHitGround) {
					screen.javelin.status = JavelinStatus.SpearHitGround;
					screen.javelin.launched = false;
				} else if (a instanceof BearBody && spearFixture == screen.javelin.tipFixture
						&& (screen.javelin.launched
								|| (screen.javelin.body.getLinearVelocity().len() > 4f))
						&& screen.javelin.status != JavelinStatus.SpearHitPlank
						&& screen.javelin.status != JavelinStatus.SpearHitAnimal
						&& screen.javelin.status != JavelinStatus.SpearHitGround) {
					// A dying bear still clears launched but leaves the status unchanged.
					if (!((BearBody) a).isDying()) {
						screen.javelin.status = JavelinStatus.SpearHitAnimal;
						screen.spearedBear = (BearBody) a;
					}
					screen.javelin.launched = false;
				} else if (a instanceof GlassBody
						&& !((GlassBody) a).isBroken()
						&& screen.javelin.body.getLinearVelocity().len() > 4f) {
					((GlassBody) a).setBroken(true, screen.game);
					// Glass breaks on any spear fixture and leaves the status unchanged.
					screen.javelin.stuck = true;
				} else if (a instanceof PlankBody
						&& !((PlankBody) a).isBroken() && spearFixture == screen.javelin.tipFixture
						&& (screen.javelin.launched
								|| (screen.javelin.body.getLinearVelocity().len() > 4f))
						&& screen.javelin.status != JavelinStatus.SpearHitPlank
						&& screen.javelin.status != JavelinStatus.SpearHitAnimal
						&& screen.javelin.status != JavelinStatus.SpearHitGround) {
					screen.javelin.status = JavelinStatus.SpearHitPlank;
					screen.javelin.launched = false;
					screen.plank = (PlankBody) a;
				} else if (a instanceof SeesawBody && spearFixture == screen.javelin.tipFixture
						&& (screen.javelin.launched
								|| screen.javelin.body.getLinearVelocity().len() > 4f)
						&& screen.javelin.status != JavelinStatus.SpearHitPlank
						&& screen.javelin.status != JavelinStatus.SpearHitAnimal
						&& screen.javelin.status != JavelinStatus.SpearHitGround) {
					screen.javelin.status = JavelinStatus.SpearHitSeesaw;
					screen.javelin.launched = false;
					screen.seesaw = (SeesawBody) a;
				} else if (screen.javelin.launched) {
					screen.javelin.status = JavelinStatus.SpearNotHit;
					screen.javelin.launched = false;
				}
			}
		} else {
			Object bomb = null;
			for (int i = 0; i < 3; i++) {
				if (screen.bombButtons[i].isChecked()) {
					if (a.equals(screen.bombs[i])) bomb = a;
					else if (b.equals(screen.bombs[i])) bomb = b;
					if (bomb != null && screen.bombs[i].launched) {
						// everything within the bomb's radius is destroyed
						for (GameObject o : screen.entities) {
							if (o instanceof BearBody && ((GameObject) bomb).body
									.getPosition().dst(o.body.getPosition()) <= Bomb.RADII[i])
								((BearBody) o).setDying(true, screen);
							else if (o instanceof GlassBody
									&& ((GameObject) bomb).body
											.getPosition().dst(o.body.getPosition()) <= Bomb.RADII[i])
								((GlassBody) o).setBroken(true, screen.game);
							else if (o instanceof PlankBody
									&& ((GameObject) bomb).body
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
		Object ball = null;
		Object other = null;
		if (a instanceof BallBody) {
			ball = a;
			other = b;
		} else if (b instanceof BallBody) {
			ball = b;
			other = a;
		}
		if (ball != null && ((BallBody) ball).body.getLinearVelocity().len()
				> 4f && ((BallBody) ball).body.getMass() > 300f) {
			if (other instanceof BearBody) {
				// A bear already held in spearedBear, or already dying, is not stored in ballHitBear.
				if (screen.spearedBear != (BearBody) other
						&& !((BearBody) other).isDying())
					screen.ballHitBear = (BearBody) other;
			} else if (other instanceof GlassBody) {
				if (!((GlassBody) other).isBroken())
					((GlassBody) other).setBroken(true, screen.game);
			} else if (other instanceof PlankBody && !((PlankBody) other).isBroken()) {
				// If this is the plank the spear hit, plankBroken is set before the plank breaks.
				if (screen.plank == (PlankBody) other)
					screen.plankBroken = true;
				((PlankBody) other).setBroken(true, screen.game);
			}
		}
	}
}
