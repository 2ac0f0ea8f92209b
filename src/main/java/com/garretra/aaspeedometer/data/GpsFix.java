package com.garretra.aaspeedometer.data;

/**
 * GpsFix creates an object that contains a GPS fix
 * and all the methods necessary to use it.
 * Read back from a track record: time is the timeStamp column, accuracy the distance column (trip
 * distance in metres so far) and valid the paused column. hasFix is not stored.
 */
public class GpsFix{

	private long time;
	/**
	 * hasFix and valid are set independently of each other. hasFix() reports only hasFix, and
	 * nothing here reads valid.
	 */
	private boolean hasFix;
	private boolean valid;
	private float speed;
	/**
	 * Coordinates are doubles, while the other readings are floats.
	 */
	private double latitude;
	private double longitude;
	private float altitude;
	private float bearing;
	private float accuracy;


	public float getSpeed() {
		return speed;
	}

	public void setHasFix(boolean hasFix) {
		this.hasFix = hasFix;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	public float getAccuracy() {
		return accuracy;
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public double getLongitude() {
		return longitude;
	}
	
	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	public float getBearing() {
		return bearing;
	}

	public long getTime() {
		return time;
	}
	
	public float getAltitude() {
		return altitude;
	}
	
	public boolean hasFix() {
		return hasFix;
	}


}
