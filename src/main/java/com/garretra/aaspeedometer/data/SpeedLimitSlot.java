/*
 * Immutable pair of ints: both are set once in the constructor and only getters follow, so a slot
 * never changes after it is built.
 */
package com.garretra.aaspeedometer.data;

/**
 * One speed band: the limit (in the display unit) from which it applies, and its color.
 */
public class SpeedLimitSlot {
	private int limit;
	private int color;

	public SpeedLimitSlot(int limit, int color) {
		this.limit = limit;
		this.color = color;
	}

	public int getSpeedLimit() {
		return limit;
	}

	public int getColor() {
		return color;
	}

}
