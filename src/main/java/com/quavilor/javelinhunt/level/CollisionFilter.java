/*
 * Box2D contact filter that, while the launch button is checked, lets the javelin's body and tip
 * fixtures pass through the right wall and ceiling; otherwise each checked bomb's sensor passes
 * through them, and every other fixture pair collides.
 */
package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

class CollisionFilter implements ContactFilter {

	final LevelScreen2 screen;
	
	CollisionFilter(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
		if (screen.launchButton.isChecked()) {
			// Both fixture orders are tested because Box2D gives no fixed order for fixtureA and
			// fixtureB.
			if ((fixtureA == screen.javelin.bodyFixture || fixtureA == screen.javelin.tipFixture) && (fixtureB == screen.rightWallFixture
					|| fixtureB == screen.ceilingFixture) || (fixtureA == screen.rightWallFixture
					|| fixtureA == screen.ceilingFixture) && (fixtureB == screen.javelin.bodyFixture || fixtureB == screen.javelin.tipFixture))
				return false;
		} else {
			// Bomb checks run only when the launch button is unchecked; the loop reads three
			// entries from bombButtons and bombs.
			for (int i = 0; i < 3; i++) {
				if (screen.bombButtons[i].isChecked()) {
					if (fixtureA == screen.bombs[i].sensorFixture && (fixtureB == screen.rightWallFixture 
							|| fixtureB == screen.ceilingFixture) || (fixtureA == screen.rightWallFixture
							|| fixtureA == screen.ceilingFixture) && fixtureB == screen.bombs[i].sensorFixture)
						return false;
				}
			}
		}
		return true;
	}
}
