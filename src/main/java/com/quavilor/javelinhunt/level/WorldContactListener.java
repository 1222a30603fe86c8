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
 * Turns contacts into game outcomes: spear hits while launchButton.D() holds, bomb detonations
 * otherwise, and ball impacts in every case.
 */
class WorldContactListener implements ContactListener {

    final LevelScreen screen;

    WorldContactListener(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void b(Contact contact) {

    }

    @Override
    public void a(Contact contact, com.badlogic.gdx.physics.box2d.l oldManifold) {

        // Either fixture order can occur, so every check below tests both a and b. a.equals is
        // called unguarded, so this value must never be null for any body in the world.
        Object a = contact.a().b().i();
        Object b = contact.b().b().i();
        Object item = null;

        if (screen.launchButton.D()) { //If current launch button is selected

            Object spearObject;
            Object otherObject;
            Fixture spearFixture = null;

            // slingBird can be on either side. spearFixture records which of its fixtures touched,
            // because most hit branches count only slingBird.fixture.
            if (a.equals(screen.slingBird)) {
                spearObject = a;
                spearFixture = contact.a();
                otherObject = b;
            } else if (b.equals(screen.slingBird)) {
                spearObject = b;
                spearFixture = contact.b();
                otherObject = a;
            } else {
                spearObject = null;
                otherObject = null;
            }

            if (spearObject != null) { //If colliding entity is spear

                // A spear no longer marked released still registers a hit when absSpeed is above
                // 4f.
                float absSpeed = screen.slingBird.body.e().a();

                // Each hit branch clears released and refuses a status that is already a hit. This
                // keeps later contacts of the same spear from re-triggering.
                if (otherObject == screen.ground && spearFixture == screen.slingBird.fixture &&
                        (screen.slingBird.released || absSpeed > 4f) &&
                        screen.slingBird.status != JavelinStatus.SpearHitAnimal &&
                        screen.slingBird.status != JavelinStatus.SpearHitPlank &&
                        screen.slingBird.status != JavelinStatus.SpearHitGround) {

                    screen.slingBird.status = JavelinStatus.SpearHitGround;
                    screen.slingBird.released = false;

                } else if (otherObject instanceof BearBody && spearFixture == screen.slingBird.fixture &&
                        (screen.slingBird.released || absSpeed > 4f) &&
                        screen.slingBird.status != JavelinStatus.SpearHitPlank &&
                        screen.slingBird.status != JavelinStatus.SpearHitAnimal &&
                        screen.slingBird.status != JavelinStatus.SpearHitGround) {

                    // A dying bear still ends the throw, since released is cleared. It is not
                    // recorded as bear3 and the status is left unchanged.
                    if (!((BearBody) otherObject).isDying()) {
                        screen.slingBird.status = JavelinStatus.SpearHitAnimal;
                        screen.bear3 = (BearBody) otherObject;
                    }

                    screen.slingBird.released = false;

                } else if (otherObject instanceof GlassBody && !((GlassBody) otherObject).isBroken() &&
                        absSpeed > 4f) {

                    ((GlassBody) otherObject).setBroken(true, screen.game);
                    // Glass needs only absSpeed above 4f. Any slingBird fixture, the tip included,
                    // can break it. released and status are left untouched, so the throw carries
                    // on.
                    screen.slingBird.stuck = true;

                } else if (otherObject instanceof PlankBody && !((PlankBody) otherObject).isBroken() &&
                        spearFixture == screen.slingBird.fixture &&
                        (screen.slingBird.released || absSpeed > 4f) &&
                        screen.slingBird.status != JavelinStatus.SpearHitPlank &&
                        screen.slingBird.status != JavelinStatus.SpearHitAnimal &&
                        screen.slingBird.status != JavelinStatus.SpearHitGround) {

                    screen.slingBird.status = JavelinStatus.SpearHitPlank;
                    screen.slingBird.released = false;
                    screen.plank = (PlankBody) otherObject;

                } else if (otherObject instanceof SeesawBody && spearFixture == screen.slingBird.fixture &&
                        (screen.slingBird.released || absSpeed > 4f) &&
                        screen.slingBird.status != JavelinStatus.SpearHitPlank &&
                        screen.slingBird.status != JavelinStatus.SpearHitAnimal) {

                    // This branch does not exclude SpearHitGround or SpearHitSeesaw, so it can
                    // overwrite either of them.
                    screen.slingBird.status = JavelinStatus.SpearHitSeesaw;
                    screen.slingBird.released = false;
                    screen.seesaw = (SeesawBody) otherObject;

                } else if (screen.slingBird.released) {

                    // Fallback for a released spear whose contact matched no branch above, such as
                    // a touch through a fixture other than slingBird.fixture. It records a miss
                    // once.
                    screen.slingBird.status = JavelinStatus.SpearNotHit;
                    screen.slingBird.released = false;

                }
            }

        } else { //a bomb button is selected

            // Slot indices 0..2 must line up across birdButtons, bombs and Bomb.RADII.
            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].D()) {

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
                            // body.a().c(entity.body.a()) is at most Bomb.RADII[i].
                            if ((entity instanceof BearBody) &&
                                    ((GameObject) item).body.a().c(entity.body.a()) <= Bomb.RADII[i])
                                ((BearBody) entity).setDying(true, screen);

                            else if ((entity instanceof GlassBody) &&
                                    ((GameObject) item).body.a().c(entity.body.a()) <= Bomb.RADII[i])
                                ((GlassBody) entity).setBroken(true, screen.game);

                            else if ((entity instanceof PlankBody) &&
                                    ((GameObject) item).body.a().c(entity.body.a()) <= Bomb.RADII[i])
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

        // Both thresholds must be exceeded: body.e().a() above 4f and body.f() above 300.
        if (ball != null && ((BallBody) ball).body.e().a() > 4f &&
                ((BallBody) ball).body.f() > 300) {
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
    public void a(Contact contact, com.badlogic.gdx.physics.box2d.d impulse) {

    }

    @Override
    public void a(Contact contact) {

    }


}
