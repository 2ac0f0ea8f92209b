package com.garretra.aaspeedometer.data;

/**
 * Plain holder of trip figures. No setter checks or derives anything, so callers must keep related
 * values consistent, such as average against top speed.
 * The field names are not the statistics columns: speed = maxSpeed, averageSpeed = movingAvgSpeed,
 * distance = overallAvgSpeed, altitude (elevation) = distance, topSpeed = maxAltitude,
 * recentAverageSpeed = minAltitude, sampleCount = sessionType, elapsedTime = totalStopTime,
 * pausedTime = pauseTime, pointCount = speedCount and satelliteCount = _id.
 */
public class TripStats {

	private float altitude;
	private float speed;
	private float distance;
	private float topSpeed;
	private float averageSpeed;
	private float recentAverageSpeed;
	private long startTime;
	/**
	 * Stays 0 until setEndTime is called.
	 */
	private long endTime = 0;
	private int sampleCount;
	private long elapsedTime;
	private long pausedTime;
	private int satelliteCount;
	private int pointCount;
	
	public float getSpeed() {
		return speed;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public float getAverageSpeed() {
		return averageSpeed;
	}
	
	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	
	public void setSatelliteCount(int satelliteCount) {
		this.satelliteCount = satelliteCount;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public float getDistance() {
		return distance;
	}
	
	public void setDistance(float distance) {
		this.distance = distance;
	}
	
	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}
	
	public int getPointCount() {
		return pointCount;
	}
	
	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
	
	/**
	 * The elevation accessors read and write the altitude field. No other accessor touches it.
	 */
	public float getElevation() {
		return altitude;
	}
	
	public void setElevation(float elevation) {
		this.altitude = elevation;
	}
	
	public void setPausedTime(long pausedTime) {
		this.pausedTime = pausedTime;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public void setTopSpeed(float topSpeed) {
		this.topSpeed = topSpeed;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setRecentAverageSpeed(float recentAverageSpeed) {
		this.recentAverageSpeed = recentAverageSpeed;
	}
	
	public long getElapsedTime() {
		return elapsedTime;
	}
	
	public int getSampleCount() {
		return sampleCount;
	}
	
	public float getTopSpeed() {
		return topSpeed;
	}
	
	public float getRecentAverageSpeed() {
		return recentAverageSpeed;
	}
	
	public int getSatelliteCount() {
		return satelliteCount;
	}
	
	public long getPausedTime() {
		return pausedTime;
	}
}
