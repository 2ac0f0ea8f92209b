package com.garretra.aaspeedometer.data;

/**
 * GpsFix creates an object that contains a GPS fix
 * and all the methods necessary to use it.
 * Read back from a track record: time is the timeStamp column and distance the trip distance in
 * metres so far. longStop is not stored.
 */
public class GpsFix{

	private long time;
	/**
	 * longStop marks the first point of a stop of more than five minutes. Nothing here reads
	 * paused.
	 */
	private boolean longStop;
	private boolean paused;
	private float speed;
	/**
	 * Coordinates are doubles, while the other readings are floats.
	 */
	private double latitude;
	private double longitude;
	private float altitude;
	private float bearing;
	private float distance;


	public float getSpeed() {
		return speed;
	}

	public void setLongStop(boolean longStop) {
		this.longStop = longStop;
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
	
	public float getDistance() {
		return distance;
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setDistance(float distance) {
		this.distance = distance;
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
	
	public boolean isLongStop() {
		return longStop;
	}


}
