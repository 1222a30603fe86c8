/*
 * Turns touch gestures on the arcade level into camera movement and into placing, dragging and
 * throwing the javelin or a bomb. launchButton decides first, then bombButtons 0 to 2; items
 * respond only in the launch zone, left of cameraMinX and above world y 4. touchDown picks the
 * item up as a static body, pan moves it, fling makes it dynamic and passes the speed to the
 * screen, and panStop drops what was not thrown. With nothing held, pan scrolls the camera and
 * fling starts a coast that update slows each frame.
 */
package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * LevelScreen2's twin of CameraInputProcessor: camera scrolling, and placing and throwing the
 * javelin or the selected bomb. Every handler returns false.
 */
class ScreenShaker extends NullGestureListener {

	final LevelScreen2 screen;
	/**
	 * Set by a fling with nothing held and cleared by the next touchDown; while set, update coasts
	 * the camera instead of checking for a long press.
	 */
	boolean dragging = false;
	/**
	 * Half the fling speed. Only the x part moves the camera; the y part is decayed but never
	 * applied.
	 */
	float dragVelocityX;
	float dragVelocityY;

	ScreenShaker(LevelScreen2 screen) {
		this.screen = screen;
	}

	// Decays the drag velocity by 2% a frame and scrolls the camera, clamped to 0..48.
	public void update() {
		if (dragging) {
			dragVelocityX *= 0.98f;
			dragVelocityY *= 0.98f;
			// Example: a fling of 400 gives 200; at 60 frames a second, the first frame moves the
			// camera 200/60, about 3.3, to the left, and each later frame moves it 2% less.
			screen.worldCamera.position.add(-dragVelocityX * Gdx.graphics.getDeltaTime(), 0, 0);
			if (screen.worldCamera.position.x < 0) screen.worldCamera.position.x = 0;
			if (screen.worldCamera.position.x > 48f) screen.worldCamera.position.x = 48f;
			// Tiny speeds snap to zero. dragging stays true, so long press is not checked until
			// the next touchDown.
			if (Math.abs(dragVelocityX) < 0.01f) dragVelocityX = 0;
			if (Math.abs(dragVelocityY) < 0.01f) dragVelocityY = 0;
		} else
			screen.gestureDetector.checkLongPress();
	}

	// Throws a held javelin or bomb released in the launch zone, or seeds camera inertia.
	@Override
	public boolean fling(int x, int y, float velocityX, float velocityY) {
		if (screen.launchButton.isChecked()) {
			if (screen.javelin.active) {
				Vector3 pos = new Vector3(x, y, 0);
				// Screen coordinates become world coordinates for the launch zone test.
				screen.worldCamera.unproject(pos);
				if ((screen.javelin.attached || screen.javelin.ready) && !screen.javelin.launched) {
					// Released inside the zone, the javelin is thrown; released outside, it is
					// only made inactive.
					if (pos.x < screen.cameraMinX && pos.y > 4) {
						// Dynamic, so Box2D gravity and collisions act on it from now on.
						screen.javelin.body.setType(BodyDef.BodyType.DynamicBody);
						screen.javelin.attached = false;
						// Screen y grows downward, so the vertical speed is negated for the world.
						screen.launchJavelin(x, y, velocityX, -velocityY);
						// launched blocks any further pick-up or throw of this javelin.
						screen.javelin.launched = true;
					} else
						screen.javelin.active = false;
				}
			} else {
				// Reached only when no javelin is held.
				dragging = true;
				dragVelocityX = velocityX * 0.5f;
				dragVelocityY = velocityY * 0.5f;
			}
		} else {
			for (int i = 0; i < 3; i++) {
				// Every checked slot is handled. Bombs follow the javelin's steps but also need
				// canSpawn and ready.
				if (screen.bombButtons[i].isChecked()) {
					if (screen.bombs[i].visible) {
						Vector3 pos = new Vector3(x, y, 0);
						screen.worldCamera.unproject(pos);
						if (screen.bombs[i].canSpawn && screen.bombs[i].ready && !screen.bombs[i].launched) {
							if (pos.x < screen.cameraMinX && pos.y > 4) {
								screen.bombs[i].body.setType(BodyDef.BodyType.DynamicBody);
								screen.bombs[i].canSpawn = false;
								screen.tossBomb(i, x, y, velocityX, -velocityY);
								screen.bombs[i].launched = true;
								// canSpawn and ready are cleared too, so touchDown cannot pick
								// this bomb up again.
								screen.bombs[i].ready = false;
							} else
								screen.bombs[i].visible = false;
						}
					} else {
						dragging = true;
						dragVelocityX = velocityX * 0.5f;
						dragVelocityY = velocityY * 0.5f;
					}
				}
			}
		}
		return false;
	}

	// Picks up the javelin or shows the selected bomb in the launch zone.
	@Override
	public boolean touchDown(int x, int y, int pointer) {
		Vector3 pos = new Vector3(x, y, 0);
		screen.worldCamera.unproject(pos);
		if (screen.launchButton.isChecked()) {
			// Outside the zone, a touch only ends the coast.
			if (pos.x < screen.cameraMinX && pos.y > 4) {
				if ((screen.javelin.attached || screen.javelin.ready) && !screen.javelin.launched
						&& (screen.javelinsLeft + screen.game.callback.getExtraJavelins()) > 0) {
					screen.javelin.active = true;
					// ready is used up by the first pick-up; attached keeps the javelin movable
					// after that.
					if (screen.javelin.ready) screen.javelin.ready = false;
					screen.javelin.body.setActive(true);
					// Static, so it stays under the finger instead of falling.
					screen.javelin.body.setType(BodyDef.BodyType.StaticBody);
					screen.javelin.attached = true;
					screen.javelin.body.setAwake(true);
					// Moved to the touch point with its angle reset to 0.
					screen.javelin.body.setTransform(pos.x, pos.y, 0);
				}
			}
		} else {
			for (int i = 0; i < 3; i++) {
				if (screen.bombButtons[i].isChecked() && pos.x < screen.cameraMinX && pos.y > 4) {
					if (screen.bombs[i].canSpawn && screen.bombs[i].ready && !screen.bombs[i].launched
							&& screen.game.callback.getBombCount(i) > 0) {
						screen.bombs[i].visible = true;
						screen.bombs[i].body.setActive(true);
						screen.bombs[i].body.setType(BodyDef.BodyType.StaticBody);
						screen.bombs[i].canSpawn = true;
						screen.bombs[i].body.setAwake(true);
						screen.bombs[i].body.setTransform(pos.x, pos.y, 0);
					}
				}
			}
		}
		// Any touch stops the camera's coast.
		dragging = false;
		return false;
	}

	// Drag: scrolls the camera, or moves the held javelin or bomb inside the launch zone.
	@Override
	public boolean pan(int x, int y, int deltaX, int deltaY) {
		if (screen.launchButton.isChecked()) {
			if (!screen.javelin.active) {
				// Nothing held, so the drag scrolls the view.
				scroll(deltaX);
			} else if (!screen.javelin.launched) {
				Vector3 pos = new Vector3(x, y, 0);
				screen.worldCamera.unproject(pos);
				// Outside the zone the held javelin stays where it was last placed.
				if (pos.x < screen.cameraMinX && pos.y > 4 && (screen.javelin.attached || screen.javelin.ready))
					screen.javelin.body.setTransform(pos.x, pos.y, 0);
			}
		} else {
			for (int i = 0; i < 3; i++) {
				if (screen.bombButtons[i].isChecked()) {
					if (!screen.bombs[i].visible) {
						scroll(deltaX);
					} else if (!screen.bombs[i].launched) {
						Vector3 pos = new Vector3(x, y, 0);
						screen.worldCamera.unproject(pos);
						if (pos.x < screen.cameraMinX && pos.y > 4 && screen.bombs[i].canSpawn && screen.bombs[i].ready)
							screen.bombs[i].body.setTransform(pos.x, pos.y, 0);
					}
				}
			}
		}
		return false;
	}

	private void scroll(int deltaX) {
		// The raw delta is applied to the world camera, then clamped to 0..48 as in update.
		screen.worldCamera.position.add(-deltaX, 0, 0);
		if (screen.worldCamera.position.x < 0) screen.worldCamera.position.x = 0;
		if (screen.worldCamera.position.x > 48f) screen.worldCamera.position.x = 48f;
	}

	// touchUp, tap and panStop: drop the held javelin, or hide a bomb not yet thrown.
	@Override
	public boolean touchUp(int x, int y) {
		// touchUp and tap both release through panStop.
		return panStop(x, y);
	}

	@Override
	public boolean tap(int x, int y, int count) {
		return panStop(x, y);
	}

	@Override
	public boolean panStop(int x, int y) {
		if (screen.launchButton.isChecked()) {
			// Only an attached javelin is let go; a thrown one has attached cleared and is left to
			// physics.
			if (screen.javelin.attached) screen.javelin.active = false;
		} else {
			// A bomb not yet thrown still has canSpawn set, so it is hidden; a thrown one has
			// canSpawn cleared and stays.
			for (int i = 0; i < 3; i++)
				if (screen.bombButtons[i].isChecked() && screen.bombs[i].canSpawn) screen.bombs[i].visible = false;
		}
		return false;
	}
}
