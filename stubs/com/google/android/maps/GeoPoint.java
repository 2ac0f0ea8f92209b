/*
 * Stand-in for Google Maps v1 (com.google.android.maps.GeoPoint): a point in whole microdegrees.
 */
package com.google.android.maps;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	/**
	 * Package-private here, while the library's latitude and longitude getters are public.
	 */
	int getLatitudeE6() {
		return latitudeE6;
	}

	int getLongitudeE6() {
		return longitudeE6;
	}
}
