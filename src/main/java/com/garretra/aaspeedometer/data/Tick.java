package com.garretra.aaspeedometer.data;

/**
 * Stores scale, label, timestamp, mode and index exactly as given, with no range checks.
 */
public class Tick {
	private float scale;
	private String label;
	private long timestamp;
	private int mode;
	private int index;

	public int getIndex() {
		return this.index;
	}

	public void setScale(float d) {
		scale = d;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setLabel(String s) {
		this.label = s;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setMode(int tickMode) {
		this.mode = tickMode;
	}

	public int getMode() {
		return this.mode;
	}

	public float getScale() {
		return scale;
	}

	public String getLabel() {
		return label;
	}

}
