package com.garretra.aaspeedometer.data;

/**
 * Description and address default to "NA" instead of null. Latitude and longitude are in decimal
 * degrees, which FindLocationActivity scales by 1E6. time and id default to 0.
 * time is the timeStamp column.
 */
public class SavedLocation {
	private String description = "NA";
	private String address = "NA";
	private double latitude;
	private double longitude;
	private long time;
	private int id;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

	public String getDescription() {
		return description;
	}

	public String getAddress() {
		return address;
	}

}
