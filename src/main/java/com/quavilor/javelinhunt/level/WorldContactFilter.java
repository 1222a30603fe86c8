package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Lets thrown objects pass through the ground and ceiling fixtures. Every other pair collides.
 */
class WorldContactFilter implements ContactFilter {

    final LevelScreen screen;

    WorldContactFilter(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {

        // In bomb mode only the active slot's sensorFixture is exempt. Other slots' bombs still
        // hit ground and ceiling.
        if (!screen.launchButton.isChecked()) { //a bomb button is selected

            boolean bearCheck = false;

            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].isChecked() &&
                        (fixtureA == screen.bombs[i].sensorFixture && (fixtureB == screen.groundFixture || fixtureB == screen.ceilingFixture) ||
                                (fixtureA == screen.groundFixture || fixtureA == screen.ceilingFixture) && fixtureB == screen.bombs[i].sensorFixture))
                    bearCheck = true;
            }

            // Spear fixtures, both tipFixture and bodyFixture, are exempt only while launchButton.isChecked()
            // holds.
            return !bearCheck;

        } else if ((fixtureA == screen.slingBird.tipFixture || fixtureA == screen.slingBird.bodyFixture) && (fixtureB == screen.groundFixture || fixtureB == screen.ceilingFixture) ||
                (fixtureA == screen.groundFixture || fixtureA == screen.ceilingFixture) && (fixtureB == screen.slingBird.tipFixture || fixtureB == screen.slingBird.bodyFixture))
            return false;

        // A custom ContactFilter replaces Box2D's category and mask test, so every other pair
        // collides regardless of filter data.
        return true;
    }
}
