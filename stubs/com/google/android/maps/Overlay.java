/*
 * Stand-in for Google Maps v1 (com.google.android.maps.Overlay): something a MapView draws over
 * its background and offers touches to.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Returns true to have the map drawn again.
	 */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}

	/**
	 * Called by MapView for a tap no overlay's onTouchEvent took. Returns true when handled.
	 */
	boolean onTap(GeoPoint point, MapView mapView) {
		// Package-private here, unlike the library's public onTap, so a subclass in another
		// package cannot override it.
		return false;
	}
}
