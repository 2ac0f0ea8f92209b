package com.garretra.aaspeedometer.data;

/**
 * Title and description default to "NA" instead of null. Latitude and longitude are in decimal
 * degrees, which FindLocationActivity scales by 1E6. time and accuracy default to 0.
 * accuracy is the row id and time the timeStamp column; title is stored in the description column
 * and description (the address text) in the address column.
 */
public class SavedLocation {
	private String title = "NA";
	private String description = "NA";
	private double latitude;
	private double longitude;
	private long time;
	private int accuracy;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

}
