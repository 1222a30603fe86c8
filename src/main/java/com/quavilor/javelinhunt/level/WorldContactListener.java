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
    public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold) {

        // Either fixture order can occur, so every check below tests both a and b. a.equals is
        // called unguarded, so this value must never be null for any body in the world.
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();
        Object item = null;

        if (screen.launchButton.isChecked()) { //If current launch button is selected

            Object spearObject;
            Object otherObject;
            Fixture spearFixture = null;

            // slingBird can be on either side. spearFixture records which of its fixtures touched,
            // because most hit branches count only slingBird.bodyFixture.
            if (a.equals(screen.slingBird)) {
                spearObject = a;
                spearFixture = contact.getFixtureA();
                otherObject = b;
            } else if (b.equals(screen.slingBird)) {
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
                float absSpeed = screen.slingBird.body.getLinearVelocity().len();

                // Each hit branch clears launched and refuses a status that is already a hit. This
                // keeps later contacts of the same spear from re-triggering.
                if (otherObject == screen.ground && spearFixture == screen.slingBird.bodyFixture &&
                        (screen.slingBird.launched || absSpeed > 4f) &&
                        screen.slingBird.status != JavelinStatus.SpearHitAnimal &&
                        screen.slingBird.status != JavelinStatus.SpearHitPlank &&
                        screen.slingBird.status != JavelinStatus.SpearHitGround) {

                    screen.slingBird.status = JavelinStatus.SpearHitGround;
                    screen.slingBird.launched = false;

                } else if (otherObject instanceof BearBody && spearFixture == screen.slingBird.bodyFixture &&
                        (screen.slingBird.launched || absSpeed > 4f) &&
                        screen.slingBird.status != JavelinStatus.SpearHitPlank &&
                        screen.slingBird.status != JavelinStatus.SpearHitAnimal &&
                        screen.slingBird.status != JavelinStatus.SpearHitGround) {

                    // A dying bear still ends the throw, since launched is cleared. It is not
                    // recorded as bear3 and the status is left unchanged.
                    if (!((BearBody) otherObject).isDying()) {
                        screen.slingBird.status = JavelinStatus.SpearHitAnimal;
                        screen.bear3 = (BearBody) otherObject;
                    }

                    screen.slingBird.launched = false;

                } else if (otherObject instanceof GlassBody && !((GlassBody) otherObject).isBroken() &&
                        absSpeed > 4f) {

                    ((GlassBody) otherObject).setBroken(true, screen.game);
                    // Glass needs only absSpeed above 4f. Any slingBird fixture, the tip included,
                    // can break it. launched and status are left untouched, so the throw carries
                    // on.
                    screen.slingBird.stuck = true;

                } else if (otherObject instanceof PlankBody && !((PlankBody) otherObject).isBroken() &&
                        spearFixture == screen.slingBird.bodyFixture &&
                        (screen.slingBird.launched || absSpeed > 4f) &&
                        screen.slingBird.status != JavelinStatus.SpearHitPlank &&
                        screen.slingBird.status != JavelinStatus.SpearHitAnimal &&
                        screen.slingBird.status != JavelinStatus.SpearHitGround) {

                    screen.slingBird.status = JavelinStatus.SpearHitPlank;
                    screen.slingBird.launched = false;
                    screen.plank = (PlankBody) otherObject;

                } else if (otherObject instanceof SeesawBody && spearFixture == screen.slingBird.bodyFixture &&
                        (screen.slingBird.launched || absSpeed > 4f) &&
                        screen.slingBird.status != JavelinStatus.SpearHitPlank &&
                        screen.slingBird.status != JavelinStatus.SpearHitAnimal &&
                        screen.slingBird.status != JavelinStatus.SpearHitGround) {

                    // This branch does not exclude SpearHitSeesaw, so it can overwrite it.
                    screen.slingBird.status = JavelinStatus.SpearHitSeesaw;
                    screen.slingBird.launched = false;
                    screen.seesaw = (SeesawBody) otherObject;

                } else if (screen.slingBird.launched) {

                    // Fallback for a launched spear whose contact matched no branch above, such as
                    // a touch through a fixture other than slingBird.bodyFixture. It records a miss
                    // once.
                    screen.slingBird.status = JavelinStatus.SpearNotHit;
                    screen.slingBird.launched = false;

                }
            }

        } else { //a bomb button is selected

            // Slot indices 0..2 must line up across birdButtons, bombs and Bomb.RADII.
            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].isChecked()) {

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

        // Ball impacts apply whichever launcher is active. Here ground is just the other body,
        // which need not be the ground.
        Object ball = null;
        Object ground;

        if (a instanceof BallBody) {
            ball = a;
            ground = b;
        } else if (b instanceof BallBody) {
            ball = b;
            ground = a;
        } else {
            ground = null;
        }

        // Both thresholds must be exceeded: body.getLinearVelocity().len() above 4f and body.getMass() above 300.
        if (ball != null && ((BallBody) ball).body.getLinearVelocity().len() > 4f &&
                ((BallBody) ball).body.getMass() > 300) {
            if (ground instanceof BearBody) {

                // A ball marks bear2 only when that bear is neither the spear's target bear3 nor
                // already dying.
                if (screen.bear3 != (BearBody) ground && !((BearBody) ground).isDying())
                    screen.bear2 = (BearBody) ground;

            } else if (ground instanceof GlassBody) {

                if (!((GlassBody) ground).isBroken())
                    ((GlassBody) ground).setBroken(true, screen.game);

            } else if (ground instanceof PlankBody) {

                if (!((PlankBody) ground).isBroken()) {

                    // Breaking the plank recorded by a spear hit also sets screen.paused, before
                    // the break itself.
                    if (screen.plank == (PlankBody) ground)
                        screen.paused = true;

                    ((PlankBody) ground).setBroken(true, screen.game);
                }
            }
        }
    }

    @Override
    public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {

    }

    @Override
    public void beginContact(Contact contact) {

    }


}
