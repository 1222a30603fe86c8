/*
 * Converts raw libGDX touch events for pointers 0 and 1 into gesture callbacks. touchDown sets the
 * per-touch state in the fields, and touchDragged and touchUp read it. A single touch stays a
 * candidate tap while pressed holds; leaving the tap square turns it into a pan, and a second
 * pointer switches dragging on for pinch and zoom. Long presses are found only during drag events
 * or when checkLongPress is polled, which CameraInputProcessor.applyInertia does while it is not
 * dragging. All durations are held in nanoseconds.
 */
package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;

/**
 * Tracks pointers 0 and 1 and forwards to a GestureListener: touch down, pan on drag, and on
 * release tap, touchUp after a long press, fling, or panStop.
 */
public class TouchGestureDetector extends InputAdapter {
    /**
     * Side of the square around startX, startY, in pixels. Moving this far or farther on either
     * axis ends the tap and starts a pan.
     */
    private final int tapSquareSize;
    private final long tapCountInterval;
    private final long longPressDuration;
    private long flingDuration;
    private final GestureListener listener;
    /**
     * True from a single-pointer touch down until the touch leaves the tap square or a second
     * pointer arrives. Only while it holds can a tap or long press fire.
     */
    private boolean pressed;
    private int tapCount;
    private long lastTapTime;
    private boolean longPressFired;
    /**
     * Two-pointer mode. A second pointer sets it, and lifting either pointer clears it.
     */
    private boolean dragging;
    /**
     * Set by any pan or by the end of two-pointer mode, so that a slow release can report panStop.
     * Only the panStop branch clears it.
     */
    private boolean panned;
    private int startX;
    private int startY;
    /**
     * Zero means no press is being timed.
     */
    private long touchDownTime;
    private final VelocityTracker velocityTracker = new VelocityTracker();
    /**
     * Pointer 0's latest position in two-pointer mode.
     */
    private Vector2 touchDownPos = new Vector2();
    /**
     * Pointer 1's latest position in two-pointer mode.
     */
    private Vector2 lastDragPos = new Vector2();
    /**
     * Pointer positions from when two-pointer mode began, passed unchanged to pinch as the
     * starting pair.
     */
    private Vector2 firstPointerPos = new Vector2();
    private Vector2 secondPointerPos = new Vector2();

    public TouchGestureDetector(int tapSquareSize, float tapCountInterval,
                                float longPressDuration, float flingDuration, GestureListener listener) {
        this.tapSquareSize = tapSquareSize;
        // Seconds become nanoseconds: 0.4f gives 400,000,000.
        this.tapCountInterval = (long)(tapCountInterval * 1.0E9F);
        this.longPressDuration = (long)(longPressDuration * 1.0E9F);
        this.flingDuration = (long)(flingDuration * 1.0E9F);
        this.listener = listener;
    }

    public boolean isLongPressed() {
        return this.isHeldLongerThan(this.longPressDuration);
    }

    public boolean isHeldLongerThan(float duration) {
        // A zero touchDownTime returns false, so nothing counts as held once touchUp has cleared
        // it.
        return this.touchDownTime == 0L ? false : (float)(System.nanoTime() - this.touchDownTime) > duration;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {

        boolean handled = false;
        if(pointer <= 1) {
            if(this.dragging) {
                if(pointer == 0) {
                    this.touchDownPos.set((float)x, (float)y);
                } else {
                    this.lastDragPos.set((float)x, (float)y);
                }

                if(this.listener != null) {
                    boolean pinchHandled = this.listener.pinch(this.firstPointerPos, this.secondPointerPos,
                            this.touchDownPos, this.lastDragPos);
                    // zoom gets the starting and the current distance between the pointers. For
                    // example, 100 growing to 150 means the fingers spread apart.
                    boolean zoomHandled = this.listener.zoom(this.firstPointerPos.dst(this.secondPointerPos),
                            this.touchDownPos.dst(this.lastDragPos));
                    handled = pinchHandled || zoomHandled;
                }
            } else {
                this.velocityTracker.addPoint(x, y, Gdx.input.getCurrentEventTime());
                // Example with tapSquareSize 20: startX 100 and a drag to x 120 give 20 >= 20, so
                // the press ends for good and pans follow.
                if(!this.pressed || Math.abs(x - this.startX) >= (float)this.tapSquareSize || Math.abs(y - this.startY) >= (float)this.tapSquareSize) {
                    this.pressed = false;
                }

                if(!this.pressed) {
                    this.panned = true;
                    // Position and delta come from velocityTracker, not directly from x and y.
                    handled = this.listener.pan(this.velocityTracker.lastX, this.velocityTracker.lastY,
                            this.velocityTracker.deltaX, this.velocityTracker.deltaY);
                } else if(!this.longPressFired && Gdx.input.getCurrentEventTime() - this.touchDownTime > this.longPressDuration) {
                    this.longPressFired = true;
                    handled = this.listener.longPress(x, y);
                }
            }
        }

        return handled;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        boolean handled = false;

        if(pointer <= 1) {

            if(pointer == 0) {
                this.touchDownPos.set((float)x, (float)y);

                this.touchDownTime = Gdx.input.getCurrentEventTime();
                this.velocityTracker.reset(x, y, this.touchDownTime);
                // If Gdx.input.isTouched(1) holds when pointer 0 goes down, tracking starts in two-pointer
                // mode.
                if(Gdx.input.isTouched(1)) {
                    this.pressed = false;
                    this.dragging = true;
                    this.firstPointerPos.set(this.touchDownPos);
                } else {
                    this.pressed = true;
                    this.dragging = false;
                    this.longPressFired = false;
                    this.startX = x;
                    this.startY = y;
                }
            } else {
                // A second pointer cancels the press and switches to two-pointer tracking, both
                // pointers starting from where they are now.
                this.lastDragPos.set((float)x, (float)y);
                this.touchDownPos.set((float)Gdx.input.getX(0), (float)Gdx.input.getY(0));

                this.pressed = false;
                this.dragging = true;
                this.firstPointerPos.set(this.touchDownPos);
                this.secondPointerPos.set(this.lastDragPos);
            }

            // Every accepted touch down, for either pointer, is reported.
            handled = this.listener.touchDown(x, y, pointer);
        }

        return handled;
    }

    // Fires the long press once the touch has been held long enough.
    public void checkLongPress() {

        // longPressFired prevents repeats. It is reset only when pointer 0 goes down as a single
        // press. A press that a drag or a second pointer cancelled fires none.
        if (pressed && isLongPressed() && !longPressFired) {
            longPressFired = true;
            listener.longPress(startX, startY);
        }
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        boolean handled = false;

        if(pointer <= 1) {

            if(this.pressed && !this.longPressFired) {

                // Example with tapCountInterval 0.4 s: taps 0.3 s apart give counts 1 then 2, and
                // a third tap 0.5 s later starts over at 1.
                if(System.nanoTime() - this.lastTapTime > this.tapCountInterval) {
                    this.tapCount = 0;
                }

                this.tapCount++;

                this.lastTapTime = System.nanoTime();

                // pressed stays true after a tap, so only clearing touchDownTime keeps
                // checkLongPress from firing a long press for this finished touch.
                this.touchDownTime = 0L;

                // The tap is reported at the touch-down point, not at the release point.
                handled = this.listener.tap(this.startX, this.startY, this.tapCount);

            } else if(this.dragging) {

                this.dragging = false;
                this.panned = true;

                // The pointer that stays down decides where tracking resumes. If pointer 0 lifts,
                // pointer 1 remains at lastDragPos; otherwise pointer 0 remains at touchDownPos.
                // This branch calls no listener.
                if(pointer == 0) {
                    this.velocityTracker.reset((int)this.lastDragPos.x, (int)this.lastDragPos.y, Gdx.input.getCurrentEventTime());
                } else {
                    this.velocityTracker.reset((int)this.touchDownPos.x, (int)this.touchDownPos.y, Gdx.input.getCurrentEventTime());
                }
            } else if(this.pressed && this.longPressFired) {

                this.touchDownTime = 0L;
                // After a long press, the release is reported as touchUp at the release point
                // instead of as a tap.
                handled = this.listener.touchUp(x, y);

            } else {
                this.touchDownTime = 0L;
                long curTime = Gdx.input.getCurrentEventTime();
                // A release within flingDuration of the last tracked point reports fling with
                // velocities. Later releases report panStop only if a drag happened.
                if(curTime - this.velocityTracker.lastTime < this.flingDuration) {
                    // Example with flingDuration 0.15 s: a last tracked point 0.1 s before release
                    // gives a fling, and 0.2 s gives panStop if panned. The release point is added
                    // before the velocities are read.
                    this.velocityTracker.addPoint(x, y, curTime);
                    handled = this.listener.fling(x, y,
                            this.velocityTracker.getVelocityX(), this.velocityTracker.getVelocityY());
                } else if(this.panned) {
                    this.panned = false;
                    this.touchDownTime = 0L;
                    handled = this.listener.panStop(x, y);
                }
            }
        }

        return handled;
    }
}
