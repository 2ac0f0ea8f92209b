/*
 * Each field is read and written only through its own getter and setter, and none has a default
 * beyond Java's, so label starts null and the numbers start at zero.
 */
package com.garretra.aaspeedometer.data;

/**
 * Stores totalTime, label, timestamp, sessionId and id exactly as given, with no range checks.
 */
public class Tick {
	/**
	 * Stored as a float, so whole-number times above 16777216 lose precision.
	 */
	private float totalTime;
	private String label;
	private long timestamp;
	private int sessionId;
	private int id;

	public int getId() {
		return this.id;
	}

	public void setTotalTime(float totalTime) {
		this.totalTime = totalTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public int getSessionId() {
		return this.sessionId;
	}

	public float getTotalTime() {
		return totalTime;
	}

	public String getLabel() {
		return label;
	}

}
