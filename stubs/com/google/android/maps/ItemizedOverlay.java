/*
 * Stand-in for Google Maps v1 (com.google.android.maps.ItemizedOverlay): draws one marker
 * drawable at each item's point and reports taps on a marker through onTap(int).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/**
	 * Sets the drawable's bounds so that its bottom centre sits on the item's point.
	 */
	protected static Drawable boundCenterBottom(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		drawable.setBounds(-width / 2, -height, width - width / 2, 0);
		return drawable;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Reads size() and createItem() again.
	 */
	protected final void populate() {
		items.clear();
		int count = size();
		for (int i = 0; i < count; i++) {
			items.add(createItem(i));
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// No shadow pass: the library's ItemizedOverlay draws marker shadows when shadow is true,
		// while this stub draws nothing then.
		if (shadow) {
			return;
		}
		Point screen = new Point();
		for (int i = 0; i < items.size(); i++) {
			mapView.getProjection().toPixels(items.get(i).getPoint(), screen);
			canvas.save();
			canvas.translate(screen.x, screen.y);
			// Every item gets the one default marker, where the library would use an item's own
			// marker when it has one.
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = new Point();
		Point screen = new Point();
		mapView.getProjection().toPixels(point, tap);
		// The last item drawn lies on top, so it is hit first.
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(items.get(i).getPoint(), screen);
			Rect bounds = new Rect(defaultMarker.getBounds());
			bounds.offset(screen.x, screen.y);
			if (bounds.contains(tap.x, tap.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
