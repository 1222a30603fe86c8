package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Maps gesture callbacks to camera scrolling and to placing and throwing the spear or the active
 * bomb. Every handler returns false.
 */
class CameraInputProcessor extends NullGestureListener {

    final LevelScreen screen;
    boolean dragging = false;
    float dragVelocityX;
    float dragVelocityY;

    CameraInputProcessor(LevelScreen screen) {
        this.screen = screen;
    }

    /**
     * While dragging, each call decays the velocity by 2% and scrolls camera.e.a, clamped to
     * 0..48. For example, 10 becomes 9.8, then 9.604. When not dragging, it polls fixedStepper for
     * a long press instead.
     */
    public void applyInertia() {

        if (dragging) {

            dragVelocityX *= 0.98f;
            dragVelocityY *= 0.98f;

            // Only dragVelocityX moves the camera. dragVelocityY decays but is never applied.
            screen.camera.e.b(-dragVelocityX * Gdx.b.e(), 0, 0);

            if (screen.camera.e.a < 0)
                screen.camera.e.a = 0;

            if (screen.camera.e.a > 48f)
                screen.camera.e.a = 48f;

            // Snapping to zero ends the decay. At 0.98 per call, going from 1 to below 0.01 takes
            // about 228 calls.
            if (Math.abs(dragVelocityX) < 0.01f) dragVelocityX = 0;
            if (Math.abs(dragVelocityY) < 0.01f) dragVelocityY = 0;

        } else
            screen.fixedStepper.checkLongPress();
    }

    @Override
    public boolean longPress(int x, int y) {
        return false;
    }

    /**
     * Releases a held spear or bomb, or seeds camera inertia when nothing is held. A release
     * throws only while pos stays in the launch zone (pos.a < minX and pos.b > 4).
     */
    @Override
    public boolean pan(int x, int y, float velocityX, float velocityY) {

        if (screen.launchButton.D()) { //If current launch button is selected

            if (screen.slingBird.pressed) {

                Vector3 pos = new Vector3(x, y, 0);
                screen.camera.a(pos);

                if ((screen.slingBird.attached || screen.slingBird.ready) && !screen.slingBird.released) {

                    // Letting go outside the zone cancels the hold by clearing pressed; nothing is
                    // thrown.
                    if (pos.a < screen.minX && pos.b > 4) {

                        // released is set only after launchBird, because WorldContactListener
                        // treats released as a throw in flight.
                        screen.slingBird.body.a(BodyDef.BodyType.DynamicBody);
                        screen.slingBird.attached = false;
                        screen.launchBird(x, y, velocityX, -velocityY);
                        screen.slingBird.released = true;
                    } else
                        screen.slingBird.pressed = false;
                }
            } else {
                dragging = true;
                // Half the gesture velocity seeds applyInertia. For example, 20 gives 10.
                dragVelocityX = velocityX * 0.5f;
                dragVelocityY = velocityY * 0.5f;
            }
        } else { //a bomb button is selected

            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].D()) {

                    if (screen.bombs[i].visible) {

                        Vector3 pos = new Vector3(x, y, 0);
                        screen.camera.a(pos);

                        // All of canSpawn, ready and launched flip on the throw, so this branch
                        // cannot repeat until they are reset.
                        if (screen.bombs[i].canSpawn && screen.bombs[i].ready && !screen.bombs[i].launched) {

                            if (pos.a < screen.minX && pos.b > 4) {

                                screen.bombs[i].body.a(BodyDef.BodyType.DynamicBody);
                                screen.bombs[i].canSpawn = false;
                                screen.tossBomb(i, x, y, velocityX, -velocityY);
                                screen.bombs[i].launched = true;
                                screen.bombs[i].ready = false;

                            } else //Not dropped, hide
                                screen.bombs[i].visible = false;
                        }

                    } else { //Bomb not visible

                        // With the active bomb hidden, the gesture scrolls the camera instead.
                        dragging = true;
                        dragVelocityX = velocityX * 0.5f;
                        dragVelocityY = velocityY * 0.5f;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Picks up the spear or spawns the active bomb at pos inside the launch zone. Any touch also
     * stops inertia scrolling.
     */
    @Override
    public boolean fling(int x, int y, int button) {

        Vector3 pos = new Vector3(x, y, 0);
        screen.camera.a(pos);

        if (screen.launchButton.D()) { //If current launch button is selected

            if (pos.a < screen.minX && pos.b > 4) {

                // Needs a throw remaining from birdsLeft plus store items. ready is consumed on
                // the first pickup.
                if ((screen.slingBird.attached || screen.slingBird.ready) &&
                        !screen.slingBird.released && (screen.birdsLeft + screen.game.store.totalItems()) > 0) {

                    screen.slingBird.pressed = true;

                    if (screen.slingBird.ready) {
                        screen.slingBird.ready = false;
                    }

                    // The spear is pinned with StaticBody and moved to pos. pan switches it to
                    // DynamicBody when thrown.
                    screen.slingBird.body.d(true);

                    screen.slingBird.body.a(BodyDef.BodyType.StaticBody);
                    screen.slingBird.attached = true;

                    screen.slingBird.body.c(true);
                    screen.slingBird.body.a(pos.a, pos.b, 0);
                }
            }
        } else { //a bomb button is selected

            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].D() && pos.a < screen.minX && pos.b > 4) {

                    // Spawning needs canSpawn, ready, not launched, and stock in
                    // store.itemCount(i).
                    if (screen.bombs[i].canSpawn && screen.bombs[i].ready && !screen.bombs[i].launched &&
                            screen.game.store.itemCount(i) > 0) {
                        screen.bombs[i].visible = true;
                        screen.bombs[i].body.d(true);

                        screen.bombs[i].body.a(BodyDef.BodyType.StaticBody);
                        // canSpawn is already true here. It stays true until pan throws the bomb.
                        screen.bombs[i].canSpawn = true;

                        screen.bombs[i].body.c(true);
                        screen.bombs[i].body.a(pos.a, pos.b, 0);
                    }
                }
            }
        }

        // Clearing dragging stops applyInertia from scrolling.
        dragging = false;
        return false;
    }

    /**
     * Uses count as a camera offset, clamped to 0..48 as in applyInertia.
     */
    @Override
    public boolean tap(int x, int y, int count, int button) {

        if (screen.launchButton.D()) { //If current launch button is selected

            if (!screen.slingBird.pressed) {
                // Example: count 3 moves camera.e.a from 10 to 7. From 2, the clamp stops it at 0.
                screen.camera.e.b(-count, 0, 0);

                if (screen.camera.e.a < 0)
                    screen.camera.e.a = 0;

                if (screen.camera.e.a > 48f)
                    screen.camera.e.a = 48f;

            } else { //Slingshot pressed

                // While held and not yet released, the spear follows the touch inside the launch
                // zone.
                if (!screen.slingBird.released) {

                    Vector3 pos = new Vector3(x, y, 0);
                    screen.camera.a(pos);

                    if (pos.a < screen.minX && pos.b > 4) {
                        if ((screen.slingBird.attached || screen.slingBird.ready)) {
                            screen.slingBird.body.a(pos.a, pos.b, 0);
                        }
                    }
                }
            }
        } else {

            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].D()) {

                    if (!screen.bombs[i].visible) {

                        screen.camera.e.b(-count, 0, 0);

                        if (screen.camera.e.a < 0)
                            screen.camera.e.a = 0;

                        if (screen.camera.e.a > 48f)
                            screen.camera.e.a = 48f;

                    } else { //Bomb displayed

                        if (!screen.bombs[i].launched) {

                            Vector3 pos = new Vector3(x, y, 0);
                            screen.camera.a(pos);

                            if (pos.a < screen.minX && pos.b > 4) {
                                if (screen.bombs[i].canSpawn && screen.bombs[i].ready) {
                                    screen.bombs[i].body.a(pos.a, pos.b, 0);
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * panStop, touchDown and touchUp behave the same: drop pressed on an attached spear, or hide
     * the active bomb while it can still spawn.
     */
    @Override
    public boolean panStop(int x, int y) {

        Vector3 pos = new Vector3(x, y, 0);
        screen.camera.a(pos);

        if (screen.launchButton.D()) { //If current launch button is selected

            // attached stays true, so a later fling in the zone can pick the spear up again.
            if (screen.slingBird.attached) {
                screen.slingBird.pressed = false;
            }
        } else {

            for (int i = 0; i < 3; i++) {

                // Hidden only while canSpawn holds. A thrown bomb has canSpawn false and stays
                // visible.
                if (screen.birdButtons[i].D() && screen.bombs[i].canSpawn) {
                    screen.bombs[i].visible = false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer) {

        Vector3 pos = new Vector3(x, y, 0);
        screen.camera.a(pos);

        if (screen.launchButton.D()) { //If current launch button is selected

            if (screen.slingBird.attached) {
                screen.slingBird.pressed = false;
            }
        } else {

            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].D() && screen.bombs[i].canSpawn) {
                    screen.bombs[i].visible = false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y) {

        Vector3 pos = new Vector3(x, y, 0);
        screen.camera.a(pos);

        if (screen.launchButton.D()) { //If current launch button is selected

            if (screen.slingBird.attached) {
                screen.slingBird.pressed = false;
            }
        } else {

            for (int i = 0; i < 3; i++) {

                if (screen.birdButtons[i].D() && screen.bombs[i].canSpawn) {
                    screen.bombs[i].visible = false;
                }
            }
        }
        return false;
    }
}
