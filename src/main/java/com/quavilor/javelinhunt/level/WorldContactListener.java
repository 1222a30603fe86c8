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
 * Turns contacts into game outcomes: spear hits while launchButton.isChecked() holds, bomb detonations
 * otherwise, and ball impacts in every case.
 */
class WorldContactListener implements ContactListener {

    final LevelScreen screen;

    WorldContactListener(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

        // Either fixture order can occur, so every check below tests both a and b. a.equals is
        // called unguarded, so this value must never be null for any body in the world.
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();
        Object item = null;

        if (screen.launchButton.isChecked()) { //If current launch button is selected

            Object spearObject;
            Object otherObject;
            Fixture spearFixture = null;

            // javelin can be on either side. spearFixture records which of its fixtures touched,
            // because most hit branches count only javelin.bodyFixture.
            if (a.equals(screen.javelin)) {
                spearObject = a;
                spearFixture = contact.getFixtureA();
                otherObject = b;
            } else if (b.equals(screen.javelin)) {
                spearObject = b;
                spearFixture = contact.getFixtureB();
                otherObject = a;
            } else {
                spearObject = null;
                otherObject = null;
            }

            if (spearObject != null) { //If colliding entity is spear

                // A spear no longer marked launched still registers a hit when absSpeed is above
                // 4f.
                float absSpeed = screen.javelin.body.getLinearVelocity().len();

                // Each hit branch clears launched and refuses a status that is already a hit. This
                // keeps later contacts of the same spear from re-triggering.
                if (otherObject == screen.ground && spearFixture == screen.javelin.bodyFixture &&
                        (screen.javelin.launched || absSpeed > 4f) &&
                        screen.javelin.status != JavelinStatus.SpearHitAnimal &&
                        screen.javelin.status != JavelinStatus.SpearHitPlank &&
                        screen.javelin.status != JavelinStatus.SpearHitGround) {

                    screen.javelin.status = JavelinStatus.SpearHitGround;
                    screen.javelin.launched = false;

                } else if (otherObject instanceof BearBody && spearFixture == screen.javelin.bodyFixture &&
                        (screen.javelin.launched || absSpeed > 4f) &&
                        screen.javelin.status != JavelinStatus.SpearHitPlank &&
                        screen.javelin.status != JavelinStatus.SpearHitAnimal &&
                        screen.javelin.status != JavelinStatus.SpearHitGround) {

                    // A dying bear still ends the throw, since launched is cleared. It is not
                    // recorded as spearedBear and the status is left unchanged.
                    if (!((BearBody) otherObject).isDying()) {
                        screen.javelin.status = JavelinStatus.SpearHitAnimal;
                        screen.spearedBear = (BearBody) otherObject;
                    }

                    screen.javelin.launched = false;

                } else if (otherObject instanceof GlassBody && !((GlassBody) otherObject).isBroken() &&
                        absSpeed > 4f) {

                    ((GlassBody) otherObject).setBroken(true, screen.game);
                    // Glass needs only absSpeed above 4f. Any javelin fixture, the tip included,
                    // can break it. launched and status are left untouched, so the throw carries
                    // on.
                    screen.javelin.stuck = true;

                } else if (otherObject instanceof PlankBody && !((PlankBody) otherObject).isBroken() &&
                        spearFixture == screen.javelin.bodyFixture &&
                        (screen.javelin.launched || absSpeed > 4f) &&
                        screen.javelin.status != JavelinStatus.SpearHitPlank &&
                        screen.javelin.status != JavelinStatus.SpearHitAnimal &&
                        screen.javelin.status != JavelinStatus.SpearHitGround) {

                    screen.javelin.status = JavelinStatus.SpearHitPlank;
                    screen.javelin.launched = false;
                    screen.plank = (PlankBody) otherObject;

                } else if (otherObject instanceof SeesawBody && spearFixture == screen.javelin.bodyFixture &&
                        (screen.javelin.launched || absSpeed > 4f) &&
                        screen.javelin.status != JavelinStatus.SpearHitPlank &&
                        screen.javelin.status != JavelinStatus.SpearHitAnimal &&
                        screen.javelin.status != JavelinStatus.SpearHitGround) {

                    // This branch does not exclude SpearHitSeesaw, so it can overwrite it.
                    screen.javelin.status = JavelinStatus.SpearHitSeesaw;
                    screen.javelin.launched = false;
                    screen.seesaw = (SeesawBody) otherObject;

                } else if (screen.javelin.launched) {

                    // Fallback for a launched spear whose contact matched no branch above, such as
                    // a touch through a fixture other than javelin.bodyFixture. It records a miss
                    // once.
                    screen.javelin.status = JavelinStatus.SpearNotHit;
                    screen.javelin.launched = false;

                }
            }

        } else { //a bomb button is selected

            // Slot indices 0..2 must line up across bombButtons, bombs and Bomb.RADII.
            for (int i = 0; i < 3; i++) {

                if (screen.bombButtons[i].isChecked()) {

                    if (a.equals(screen.bombs[i])) {
                        item = a;
                    } else if  (b.equals(screen.bombs[i])) {
                        item = b;
                    }

                    // launched gates detonation, so a bomb blows only once. It is cleared and
                    // detonated is set right after the blast.
                    if (item != null && screen.bombs[i].launched) { //Colliding entity is bomb

                        for (GameObject entity : screen.entities) { //Iterate through entities

                            // Radius test: an entity is hit when item's
                            // body.getPosition().dst(entity.body.getPosition()) is at most Bomb.RADII[i].
                            if ((entity instanceof BearBody) &&
                                    ((GameObject) item).body.getPosition().dst(entity.body.getPosition()) <= Bomb.RADII[i])
                                ((BearBody) entity).setDying(true, screen);

                            else if ((entity instanceof GlassBody) &&
                                    ((GameObject) item).body.getPosition().dst(entity.body.getPosition()) <= Bomb.RADII[i])
                                ((GlassBody) entity).setBroken(true, screen.game);

                            else if ((entity instanceof PlankBody) &&
                                    ((GameObject) item).body.getPosition().dst(entity.body.getPosition()) <= Bomb.RADII[i])
                                ((PlankBody) entity).setBroken(true, screen.game);
                        }

                        // Retired only after the loop, so every entity in range is processed
                        // first.
                        screen.bombs[i].launched = false;
                        screen.bombs[i].detonated = true;
                    }
                }
            }
        }

        // Ball impacts apply whichever launcher is active.
        Object ball = null;
        Object other;

        if (a instanceof BallBody) {
            ball = a;
            other = b;
        } else if (b instanceof BallBody) {
            ball = b;
            other = a;
        } else {
            other = null;
        }

        // Both thresholds must be exceeded: body.getLinearVelocity().len() above 4f and body.getMass() above 300.
        if (ball != null && ((BallBody) ball).body.getLinearVelocity().len() > 4f &&
                ((BallBody) ball).body.getMass() > 300) {
            if (other instanceof BearBody) {

                // A ball marks ballHitBear only when that bear is neither spearedBear nor already
                // dying.
                if (screen.spearedBear != (BearBody) other && !((BearBody) other).isDying())
                    screen.ballHitBear = (BearBody) other;

            } else if (other instanceof GlassBody) {

                if (!((GlassBody) other).isBroken())
                    ((GlassBody) other).setBroken(true, screen.game);

            } else if (other instanceof PlankBody) {

                if (!((PlankBody) other).isBroken()) {

                    // Breaking the plank recorded by a spear hit also sets screen.plankBroken, before
                    // the break itself.
                    if (screen.plank == (PlankBody) other)
                        screen.plankBroken = true;

                    ((PlankBody) other).setBroken(true, screen.game);
                }
            }
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    @Override
    public void beginContact(Contact contact) {

    }


}
