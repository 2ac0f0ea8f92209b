package com.garretra.aaspeedometer.data;

/**
 * One speed band: the limit (in the display unit) from which it applies, and its color. The limit
 * reads as both getThreshold and getSpeedLimit.
 */
public class SpeedLimitSlot {
	private int limit;
	private int color;

	public SpeedLimitSlot(int limit, int color) {
		this.limit = limit;
		this.color = color;
	}

	public int getThreshold() {
		return limit;
	}

	public int getSpeedLimit() {
		return limit;
	}

	public int getColor() {
		return color;
	}

}
