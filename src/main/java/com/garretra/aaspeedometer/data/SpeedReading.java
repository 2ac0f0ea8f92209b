package com.garretra.aaspeedometer.data;

import com.garretra.aaspeedometer.database.UnitConverter;

/**
 * Holds raw values. The display getters convert through UnitConverter using the current settings
 * on every call. paused has no setter here, so it is always false.
 * distance is the trip distance in metres, altitude in metres and bearing in degrees;
 * saveTrackPoints stores them in the columns of the same names, and recorded marks a stored point.
 */
public class SpeedReading {
	private float speed;
	private float distance;
	private float altitude;
	private float bearing;
	private double longitude;
	private double latitude;
	private long timestamp;
	private boolean recorded;
	private boolean paused;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setRecorded(boolean recorded) {
		this.recorded = recorded;
	}

	public boolean isRecorded() {
		return recorded;
	}

	public float getSpeed() {
		return speed;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * The result depends on the unit settings at call time, so the same reading can display
	 * differently after those settings change.
	 */
	public float getSpeedDisplay() {
		return UnitConverter.toSpeedReadingFromSettings(speed).getValue();
	}

	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	public float getDistanceDisplay() {
		return UnitConverter.toDistanceReadingFromSettings(distance).getValue();
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public float getDistance() {
		return distance;
	}

	public float getAltitude() {
		return altitude;
	}

	public float getAltitudeDisplay() {
		return UnitConverter.toAltitudeReading(altitude).getValue();
	}

	public float getBearing() {
		return bearing;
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

	public boolean isPaused() {
		return paused;
	}

}
