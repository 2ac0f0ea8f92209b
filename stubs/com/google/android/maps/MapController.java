/*
 * Stand-in for Google Maps v1 (com.google.android.maps.MapController): moves and zooms its
 * MapView. animateTo moves at once, without an animation.
 */
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}

	/**
	 * Returns the zoom level set, kept within the map's range.
	 */
	public int setZoom(int zoomLevel) {
		return mapView.setZoom(zoomLevel);
	}

	public boolean zoomIn() {
		int zoom = mapView.getZoom();
		return mapView.setZoom(zoom + 1) != zoom;
	}

	public boolean zoomOut() {
		int zoom = mapView.getZoom();
		return mapView.setZoom(zoom - 1) != zoom;
	}

	/**
	 * Picks the closest zoom at which both spans (microdegrees) fit in the view around the
	 * current centre.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mapView.zoomToSpan(latSpanE6, lonSpanE6);
	}
}
