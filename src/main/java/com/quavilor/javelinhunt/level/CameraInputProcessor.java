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
     * While dragging, each call decays the velocity by 2% and scrolls camera.position.x, clamped to
     * 0..48. For example, 10 becomes 9.8, then 9.604. When not dragging, it polls gestureDetector for
     * a long press instead.
     */
    public void applyInertia() {

        if (dragging) {

            dragVelocityX *= 0.98f;
            dragVelocityY *= 0.98f;

            // Only dragVelocityX moves the camera. dragVelocityY decays but is never applied.
            screen.camera.position.add(-dragVelocityX * Gdx.graphics.getDeltaTime(), 0, 0);

            if (screen.camera.position.x < 0)
                screen.camera.position.x = 0;

            if (screen.camera.position.x > 48f)
                screen.camera.position.x = 48f;

            // Snapping to zero ends the decay. At 0.98 per call, going from 1 to below 0.01 takes
            // about 228 calls.
            if (Math.abs(dragVelocityX) < 0.01f) dragVelocityX = 0;
            if (Math.abs(dragVelocityY) < 0.01f) dragVelocityY = 0;

        } else
            screen.gestureDetector.checkLongPress();
    }

    @Override
    public boolean longPress(int x, int y) {
        return false;
    }

    /**
     * Releases a held spear or bomb, or seeds camera inertia when nothing is held. A release
     * throws only while pos stays in the launch zone (pos.x < minX and pos.y > 4).
     */
    @Override
    public boolean fling(int x, int y, float velocityX, float velocityY) {

        if (screen.launchButton.isChecked()) { //If current launch button is selected

            if (screen.javelin.active) {

                Vector3 pos = new Vector3(x, y, 0);
                screen.camera.unproject(pos);

                if ((screen.javelin.attached || screen.javelin.ready) && !screen.javelin.launched) {

                    // Letting go outside the zone cancels the hold by clearing active; nothing is
                    // thrown.
                    if (pos.x < screen.minX && pos.y > 4) {

                        // launched is set only after launchJavelin, because WorldContactListener
                        // treats launched as a throw in flight.
                        screen.javelin.body.setType(BodyDef.BodyType.DynamicBody);
                        screen.javelin.attached = false;
                        screen.launchJavelin(x, y, velocityX, -velocityY);
                        screen.javelin.launched = true;
                    } else
                        screen.javelin.active = false;
                }
            } else {
                dragging = true;
                // Half the gesture velocity seeds applyInertia. For example, 20 gives 10.
                dragVelocityX = velocityX * 0.5f;
                dragVelocityY = velocityY * 0.5f;
            }
        } else { //a bomb button is selected

            for (int i = 0; i < 3; i++) {

                if (screen.bombButtons[i].isChecked()) {

                    if (screen.bombs[i].visible) {

                        Vector3 pos = new Vector3(x, y, 0);
                        screen.camera.unproject(pos);

                        // All of canSpawn, ready and launched flip on the throw, so this branch
                        // cannot repeat until they are reset.
                        if (screen.bombs[i].canSpawn && screen.bombs[i].ready && !screen.bombs[i].launched) {

                            if (pos.x < screen.minX && pos.y > 4) {

                                screen.bombs[i].body.setType(BodyDef.BodyType.DynamicBody);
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
    public boolean touchDown(int x, int y, int pointer) {

        Vector3 pos = new Vector3(x, y, 0);
        screen.camera.unproject(pos);

        if (screen.launchButton.isChecked()) { //If current launch button is selected

            if (pos.x < screen.minX && pos.y > 4) {

                // Needs a throw remaining from javelinsLeft plus extra javelins. ready is consumed on
                // the first pickup, needsReset (set when a throw ends) on each later one.
                if ((screen.javelin.attached || screen.javelin.ready || screen.javelin.needsReset) &&
                        !screen.javelin.launched && (screen.javelinsLeft + screen.game.callback.getExtraJavelins()) > 0) {

                    screen.javelin.active = true;
                    screen.javelin.needsReset = false;

                    if (screen.javelin.ready) {
                        screen.javelin.ready = false;
                    }

                    // The spear is pinned with StaticBody and moved to pos. fling switches it to
                    // DynamicBody when thrown.
                    screen.javelin.body.setActive(true);

                    screen.javelin.body.setType(BodyDef.BodyType.StaticBody);
                    screen.javelin.attached = true;

                    screen.javelin.body.setAwake(true);
                    screen.javelin.body.setTransform(pos.x, pos.y, 0);
                }
            }
        } else { //a bomb button is selected

            for (int i = 0; i < 3; i++) {

                if (screen.bombButtons[i].isChecked() && pos.x < screen.minX && pos.y > 4) {

                    // Spawning needs canSpawn, ready, not launched, and stock in
                    // callback.getBombCount(i).
                    if (screen.bombs[i].canSpawn && screen.bombs[i].ready && !screen.bombs[i].launched &&
                            screen.game.callback.getBombCount(i) > 0) {
                        screen.bombs[i].visible = true;
                        screen.bombs[i].body.setActive(true);

                        screen.bombs[i].body.setType(BodyDef.BodyType.StaticBody);
                        // canSpawn is already true here. It stays true until fling throws the bomb.
                        screen.bombs[i].canSpawn = true;

                        screen.bombs[i].body.setAwake(true);
                        screen.bombs[i].body.setTransform(pos.x, pos.y, 0);
                    }
                }
            }
        }

        // Clearing dragging stops applyInertia from scrolling.
        dragging = false;
        return false;
    }

    /**
     * Scrolls the camera by deltaX, clamped to 0..48 as in applyInertia.
     */
    @Override
    public boolean pan(int x, int y, int deltaX, int deltaY) {

        if (screen.launchButton.isChecked()) { //If current launch button is selected

            if (!screen.javelin.active) {
                // Example: deltaX 3 moves camera.position.x from 10 to 7. From 2, the clamp stops it at 0.
                screen.camera.position.add(-deltaX, 0, 0);

                if (screen.camera.position.x < 0)
                    screen.camera.position.x = 0;

                if (screen.camera.position.x > 48f)
                    screen.camera.position.x = 48f;

            } else { //Javelin held

                // While held and not yet released, the spear follows the touch inside the launch
                // zone.
                if (!screen.javelin.launched) {

                    Vector3 pos = new Vector3(x, y, 0);
                    screen.camera.unproject(pos);

                    if (pos.x < screen.minX && pos.y > 4) {
                        if ((screen.javelin.attached || screen.javelin.ready)) {
                            screen.javelin.body.setTransform(pos.x, pos.y, 0);
                        }
                    }
                }
            }
        } else {

            for (int i = 0; i < 3; i++) {

                if (screen.bombButtons[i].isChecked()) {

                    if (!screen.bombs[i].visible) {

                        screen.camera.position.add(-deltaX, 0, 0);

                        if (screen.camera.position.x < 0)
                            screen.camera.position.x = 0;

                        if (screen.camera.position.x > 48f)
                            screen.camera.position.x = 48f;

                    } else { //Bomb displayed

                        if (!screen.bombs[i].launched) {

                            Vector3 pos = new Vector3(x, y, 0);
                            screen.camera.unproject(pos);

                            if (pos.x < screen.minX && pos.y > 4) {
                                if (screen.bombs[i].canSpawn && screen.bombs[i].ready) {
                                    screen.bombs[i].body.setTransform(pos.x, pos.y, 0);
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
     * touchUp, tap and panStop behave the same: drop active on an attached spear, or hide
     * the active bomb while it can still spawn.
     */
    @Override
    public boolean touchUp(int x, int y) {

        Vector3 pos = new Vector3(x, y, 0);
        screen.camera.unproject(pos);

        if (screen.launchButton.isChecked()) { //If current launch button is selected

            // attached stays true, so a later touch down in the zone can pick the spear up again.
            if (screen.javelin.attached) {
                screen.javelin.active = false;
            }
        } else {

            for (int i = 0; i < 3; i++) {

                // Hidden only while canSpawn holds. A thrown bomb has canSpawn false and stays
                // visible.
                if (screen.bombButtons[i].isChecked() && screen.bombs[i].canSpawn) {
                    screen.bombs[i].visible = false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean tap(int x, int y, int count) {

        Vector3 pos = new Vector3(x, y, 0);
        screen.camera.unproject(pos);

        if (screen.launchButton.isChecked()) { //If current launch button is selected

            if (screen.javelin.attached) {
                screen.javelin.active = false;
            }
        } else {

            for (int i = 0; i < 3; i++) {

                if (screen.bombButtons[i].isChecked() && screen.bombs[i].canSpawn) {
                    screen.bombs[i].visible = false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean panStop(int x, int y) {

        Vector3 pos = new Vector3(x, y, 0);
        screen.camera.unproject(pos);

        if (screen.launchButton.isChecked()) { //If current launch button is selected

            if (screen.javelin.attached) {
                screen.javelin.active = false;
            }
        } else {

            for (int i = 0; i < 3; i++) {

                if (screen.bombButtons[i].isChecked() && screen.bombs[i].canSpawn) {
                    screen.bombs[i].visible = false;
                }
            }
        }
        return false;
    }
}
