package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Only the right wall and ceiling are ever excluded, and only for the fixtures of the active mode.
 * Every other pair collides.
 */
class CollisionFilter implements ContactFilter {

	final LevelScreen2 screen;
	
	CollisionFilter(LevelScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean shouldCollide(Fixture f1, Fixture f2) {
		if (screen.launchButton.isChecked()) {
			// Both fixture orders are checked, because either fixture may arrive first.
			if ((f1 == screen.javelin.bodyFixture || f1 == screen.javelin.tipFixture) && (f2 == screen.rightWallFixture
					|| f2 == screen.ceilingFixture) || (f1 == screen.rightWallFixture
					|| f1 == screen.ceilingFixture) && (f2 == screen.javelin.bodyFixture || f2 == screen.javelin.tipFixture))
				return false;
		} else {
			for (int i = 0; i < 3; i++) {
				if (screen.bombButtons[i].isChecked()) {
					if (f1 == screen.bombs[i].sensorFixture && (f2 == screen.rightWallFixture 
							|| f2 == screen.ceilingFixture) || (f1 == screen.rightWallFixture
							|| f1 == screen.ceilingFixture) && f2 == screen.bombs[i].sensorFixture)
						return false;
				}
			}
		}
		return true;
	}
}
