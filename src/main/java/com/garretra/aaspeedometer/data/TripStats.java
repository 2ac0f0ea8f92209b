/*
 * Holds one trip's totals in a mutable bean, with a plain getter and setter for each of its
 * thirteen fields.
 */
package com.garretra.aaspeedometer.data;

/**
 * Plain holder of trip figures. No setter checks or derives anything, so callers must keep related
 * values consistent, such as average against top speed.
 * Each field holds the statistics column of the same name; id is the _id column.
 */
public class TripStats {

	/**
	 * Values are stored exactly as passed, with no unit conversion or range check.
	 */
	private float distance;
	private float maxSpeed;
	private float overallAvgSpeed;
	/**
	 * The minimum and maximum altitudes are set separately, so nothing stops minAltitude from
	 * exceeding maxAltitude.
	 */
	private float maxAltitude;
	private float movingAvgSpeed;
	private float minAltitude;
	/**
	 * startTime and endTime are independent; no duration is derived from them and their order is
	 * not checked.
	 */
	private long startTime;
	/**
	 * This stays 0 until setEndTime is called, while the other fields rely on Java's zero
	 * defaults.
	 */
	private long endTime = 0;
	private int sessionType;
	/**
	 * Stop time and pause time are held separately, and nothing here combines them.
	 */
	private long totalStopTime;
	private long pauseTime;
	private int id;
	/**
	 * This is a count only, and no average is derived from it here.
	 */
	private int speedCount;
	
	public float getMaxSpeed() {
		return maxSpeed;
	}
	
	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	
	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public float getMovingAvgSpeed() {
		return movingAvgSpeed;
	}
	
	public void setMovingAvgSpeed(float movingAvgSpeed) {
		this.movingAvgSpeed = movingAvgSpeed;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public float getOverallAvgSpeed() {
		return overallAvgSpeed;
	}
	
	public void setOverallAvgSpeed(float overallAvgSpeed) {
		this.overallAvgSpeed = overallAvgSpeed;
	}
	
	public void setSpeedCount(int speedCount) {
		this.speedCount = speedCount;
	}
	
	public int getSpeedCount() {
		return speedCount;
	}
	
	public void setTotalStopTime(long totalStopTime) {
		this.totalStopTime = totalStopTime;
	}
	
	public float getDistance() {
		return distance;
	}
	
	public void setDistance(float distance) {
		this.distance = distance;
	}
	
	public void setPauseTime(long pauseTime) {
		this.pauseTime = pauseTime;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public void setMaxAltitude(float maxAltitude) {
		this.maxAltitude = maxAltitude;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setMinAltitude(float minAltitude) {
		this.minAltitude = minAltitude;
	}
	
	public long getTotalStopTime() {
		return totalStopTime;
	}
	
	public int getSessionType() {
		return sessionType;
	}
	
	public float getMaxAltitude() {
		return maxAltitude;
	}
	
	public float getMinAltitude() {
		return minAltitude;
	}
	
	public int getId() {
		return id;
	}
	
	public long getPauseTime() {
		return pauseTime;
	}
}
