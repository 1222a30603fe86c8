/*
 * Estimates pointer velocity from a ring buffer of the latest windowSize movements: reset seeds
 * the last position and time and clears the buffer, addPoint stores each displacement and elapsed
 * time, and the getters divide mean displacement by mean interval in seconds. Call reset before
 * the first addPoint, or the first delta is measured from 0,0 and time 0.
 */
package com.quavilor.javelinhunt.level;

/**
 * A VelocityTracker keeps track of touch points and computes the current
 * velocity by averaging the recent movements.
 */
class VelocityTracker {
	int windowSize = 10;
	float[] x = new float[windowSize];
	float[] y = new float[windowSize];
	long[] time = new long[windowSize];
	int numSamples;
	int deltaX;
	int deltaY;
	int lastX;
	int lastY;
	long lastTime;

	private float average(float[] values, int numValues) {
		float result = 0;
		numValues = Math.min(windowSize, numValues);

		// Average all values individually.
		for (int i = 0; i < numValues; i++) {
			result += values[i];
		}

		return result / numValues;
	}

	private long average(long[] values, int numValues) {
		long result = 0;
		numValues = Math.min(windowSize, numValues);

		// Average all values individually.
		for (int i = 0; i < numValues; i++) {
			result += values[i];
		}

		return numValues != 0 ? result / numValues : 0;
	}

	public void reset(final int x, final int y, final long timestamp) {
		lastX = x;
		lastY = y;
		deltaX = 0;
		deltaY = 0;
		numSamples = 0;
		for (int i = 0; i < windowSize; i++) {
			this.x[i] = 0;
			this.y[i] = 0;
			this.time[i] = 0;
		}
		this.lastTime = timestamp;
	}

	public void addPoint(final int x, final int y, final long timestamp) {
		deltaX = x - lastX;
		deltaY = y - lastY;
		lastX = x;
		lastY = y;
		final long newTime = timestamp - lastTime;
		lastTime = timestamp;
		// Wraps around: with windowSize 10, the eleventh point (numSamples 10) overwrites index 0.
		int currentIndex = numSamples % windowSize;

		this.x[currentIndex] = deltaX;
		this.y[currentIndex] = deltaY;
		this.time[currentIndex] = newTime;
		numSamples++;

	}

	public float getVelocityX() {
		float dx = average(x, numSamples);
		// Example: a mean dx of 5 over a mean dt of 16,000,000 ns (0.016 s) yields 312.5 per
		// second.
		float dt = average(time, numSamples) / 1000000000.0f; // Convert to
																// seconds

		return dt != 0 ? (dx / dt) : 0;
	}

	public float getVelocityY() {
		float dy = average(y, numSamples);
		float dt = average(time, numSamples) / 1000000000.0f; // convert to
																// seconds

		return dt != 0 ? (dy / dt) : 0;
	}
}
