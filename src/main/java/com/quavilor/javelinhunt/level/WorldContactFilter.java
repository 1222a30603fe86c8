/*
 * Box2D contact filter that lets the selected projectile pass through the right wall and the
 * ceiling, while every other fixture pair collides. launchButton decides whether the spear's
 * fixtures or a bomb's sensorFixture are tested.
 */
package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

class WorldContactFilter implements ContactFilter {

    final LevelScreen screen;

    WorldContactFilter(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {

        if (!screen.launchButton.isChecked()) { //a bomb button is selected

            // Set when the bomb of a checked slot meets the right wall or the ceiling. Bombs in
            // slots whose button is unchecked collide as usual.
            boolean bombPassesThrough = false;

            for (int i = 0; i < 3; i++) {

                // Both orders are tested, because Box2D may pass the bomb's fixture as either
                // argument.
                if (screen.bombButtons[i].isChecked() &&
                        (fixtureA == screen.bombs[i].sensorFixture && (fixtureB == screen.rightWallFixture || fixtureB == screen.ceilingFixture) ||
                                (fixtureA == screen.rightWallFixture || fixtureA == screen.ceilingFixture) && fixtureB == screen.bombs[i].sensorFixture))
                    bombPassesThrough = true;
            }

            // Spear fixtures, both tipFixture and bodyFixture, are exempt only while launchButton.isChecked()
            // holds.
            return !bombPassesThrough;

        } else if ((fixtureA == screen.javelin.tipFixture || fixtureA == screen.javelin.bodyFixture) && (fixtureB == screen.rightWallFixture || fixtureB == screen.ceilingFixture) ||
                (fixtureA == screen.rightWallFixture || fixtureA == screen.ceilingFixture) && (fixtureB == screen.javelin.tipFixture || fixtureB == screen.javelin.bodyFixture))
            return false;

        return true;
    }
}
