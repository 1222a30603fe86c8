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
        if (!screen.launchButton.D()) { //a bomb button is selected

            boolean bearCheck = false;

            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].D() &&
                        (fixtureA == screen.bombs[i].sensorFixture && (fixtureB == screen.groundFixture || fixtureB == screen.ceilingFixture) ||
                                (fixtureA == screen.groundFixture || fixtureA == screen.ceilingFixture) && fixtureB == screen.bombs[i].sensorFixture))
                    bearCheck = true;
            }

            // Spear fixtures, both tipFixture and fixture, are exempt only while launchButton.D()
            // holds.
            return !bearCheck;

        } else if ((fixtureA == screen.slingBird.tipFixture || fixtureA == screen.slingBird.fixture) && (fixtureB == screen.groundFixture || fixtureB == screen.ceilingFixture) ||
                (fixtureA == screen.groundFixture || fixtureA == screen.ceilingFixture) && (fixtureB == screen.slingBird.tipFixture || fixtureB == screen.slingBird.fixture))
            return false;

        // A custom ContactFilter replaces Box2D's category and mask test, so every other pair
        // collides regardless of filter data.
        return true;
    }
}
