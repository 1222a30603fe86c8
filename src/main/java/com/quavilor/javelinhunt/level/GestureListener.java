/*
 * Declares callbacks for touch gestures (taps, pans, long presses, flings, zoom and pinch, plus
 * raw touch down and up), each of which returns a boolean to its caller.
 */
package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.math.Vector2;

/**
 * An interface to process gesture events.
 */
public interface GestureListener {
	public boolean tap (int x, int y, int count);

	public boolean pan (int x, int y, int deltaX, int deltaY);

	public boolean longPress (int x, int y);

	public boolean touchDown (int x, int y, int pointer);

	public boolean fling (int x, int y, float velocityX, float velocityY);

	public boolean zoom (float initialDistance, float distance);

	/**
	 * Takes the starting and current positions of both pointers as vectors.
	 */
	public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

	public boolean panStop (int x, int y);
	
	public boolean touchUp(int x, int y);
}
