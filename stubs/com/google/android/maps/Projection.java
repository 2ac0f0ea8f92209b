/*
 * Stand-in for Google Maps v1 (com.google.android.maps.Projection): turns GeoPoints into pixels
 * of its MapView at the map's current centre and zoom.
 */
package com.google.android.maps;

import android.graphics.Point;

/**
 * A class here, while the library's Projection is an interface, and it has no fromPixels.
 */
public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Fills and returns out, or a new Point when out is null.
	 */
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		int zoom = mapView.getZoom();
		GeoPoint center = mapView.getCenter();
		out.x = (int) Math.round(MapView.worldX(in.getLongitudeE6(), zoom)
				- MapView.worldX(center.getLongitudeE6(), zoom) + mapView.getWidth() / 2.0);
		out.y = (int) Math.round(MapView.worldY(in.getLatitudeE6(), zoom)
				- MapView.worldY(center.getLatitudeE6(), zoom) + mapView.getHeight() / 2.0);
		return out;
	}
}
