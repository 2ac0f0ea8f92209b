package com.garretra.aaspeedometer.data;

import com.garretra.aaspeedometer.database.UnitConverter;

/**
 * Holds raw values. The display getters convert through UnitConverter using the current settings
 * on every call. active has no setter here, so it is always false.
 * topSpeed holds the trip distance in metres, distance the altitude in metres and altitude the
 * bearing in degrees; saveTrackPoints stores them in the distance, altitude and bearing columns,
 * recording marks a stored point and active is stored as paused.
 */
public class SpeedReading {
	private float speed;
	private float topSpeed;
	private float distance;
	private float altitude;
	private double longitude;
	private double latitude;
	private long timestamp;
	private boolean recording;
	private boolean active;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public boolean isRecording() {
		return recording;
	}

	public float getSpeed() {
		return speed;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTopSpeed(float topSpeed) {
		this.topSpeed = topSpeed;
	}

	/**
	 * The result depends on the unit settings at call time, so the same reading can display
	 * differently after those settings change.
	 */
	public float getSpeedDisplay() {
		Choice reading = UnitConverter.toSpeedReadingFromSettings(speed);
		return reading.getValue();
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getTopSpeedDisplay() {
		Choice reading = UnitConverter
				.toDistanceReadingFromSettings(topSpeed);
		return reading.getValue();
	}

	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	public float getTopSpeed() {
		return topSpeed;
	}

	public float getDistance() {
		return distance;
	}

	public float getDistanceDisplay() {
		Choice reading = UnitConverter
				.toAltitudeReading(distance);
		return reading.getValue();
	}

	public float getAltitude() {
		return altitude;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean isActive() {
		return active;
	}

}
