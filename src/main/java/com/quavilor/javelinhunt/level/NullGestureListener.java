/*
 * Implements every GestureListener callback with an empty body that ignores its arguments and
 * returns false, so a subclass only needs to override the gestures it handles.
 */
package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.math.Vector2;

/**
 * A dummy implementation of {@link GestureListener}.
 */
public class NullGestureListener implements GestureListener {
	/**
	 * Returns false for any tap count, including multi-taps.
	 */
	public boolean tap(int x, int y, int count) {
		return false;
	}

	public boolean pan(int x, int y, int deltaX, int deltaY) {
		return false;
	}

	public boolean longPress(int x, int y) {
		return false;
	}

	public boolean touchDown(int x, int y, int pointer) {
		return false;
	}

	public boolean fling(int x, int y, float velocityX, float velocityY) {
		return false;
	}

	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	/**
	 * Does not read any of the four pointer vectors.
	 */
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	public boolean panStop(int x, int y) {
		return false;
	}
	
	public boolean touchUp(int x, int y) {
		return false;
	}
}
