/*
 * Stand-in for Google Maps v1 (com.google.android.maps.MapView): a plain map with no tiles. It
 * keeps a centre and a zoom level, projects GeoPoints to pixels with the Web-Mercator projection
 * of 256-pixel tiles, and draws its overlays on a plain background colour. When clickable, a
 * drag moves the map and a tap goes to the overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;
	private static final int TILE_SIZE = 256;
	private static final int BACKGROUND_COLOR = 0xFFE8E4D8;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = MIN_ZOOM;
	private ZoomControls zoomControls;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean dragging;

	/**
	 * The API key is ignored, while the library needs a valid key to fetch map tiles.
	 */
	public MapView(Context context, String apiKey) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Shows or hides zoom buttons at the bottom centre of the map.
	 */
	public void setBuiltInZoomControls(boolean on) {
		if (on && zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new ZoomClickListener(this, true));
			zoomControls.setOnZoomOutClickListener(new ZoomClickListener(this, false));
			addView(zoomControls, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		}
		if (zoomControls != null) {
			zoomControls.setVisibility(on ? VISIBLE : GONE);
		}
	}

	/**
	 * Package-private here; the library exposes the centre and zoom publicly, as getMapCenter and
	 * getZoomLevel.
	 */
	GeoPoint getCenter() {
		return center;
	}

	void setCenter(GeoPoint point) {
		center = point;
		invalidate();
	}

	int getZoom() {
		return zoom;
	}

	int setZoom(int zoomLevel) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
		invalidate();
		return zoom;
	}

	void zoomToSpan(int latSpanE6, int lonSpanE6) {
		// Before the first layout the view has no size yet; one tile stands in for it.
		int width = getWidth() > 0 ? getWidth() : TILE_SIZE;
		int height = getHeight() > 0 ? getHeight() : TILE_SIZE;
		int level = MAX_ZOOM;
		while (level > MIN_ZOOM) {
			double spanX = worldX(center.getLongitudeE6() + lonSpanE6 / 2, level)
					- worldX(center.getLongitudeE6() - lonSpanE6 / 2, level);
			double spanY = worldY(center.getLatitudeE6() - latSpanE6 / 2, level)
					- worldY(center.getLatitudeE6() + latSpanE6 / 2, level);
			if (spanX <= width && spanY <= height) {
				break;
			}
			level--;
		}
		setZoom(level);
	}

	/**
	 * Pixel column of a longitude on the whole world map at the given zoom.
	 */
	static double worldX(int longitudeE6, int zoomLevel) {
		return (longitudeE6 / 1E6 + 180.0) / 360.0 * worldSize(zoomLevel);
	}

	/**
	 * Pixel row of a latitude on the whole world map at the given zoom (Web Mercator).
	 */
	static double worldY(int latitudeE6, int zoomLevel) {
		double latitude = Math.max(-85.05112878, Math.min(85.05112878, latitudeE6 / 1E6));
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoomLevel);
	}

	private static double worldSize(int zoomLevel) {
		return TILE_SIZE * Math.pow(2, zoomLevel);
	}

	/**
	 * The point at world pixel (x, y) of the given zoom.
	 */
	private static GeoPoint fromWorld(double x, double y, int zoomLevel) {
		double size = worldSize(zoomLevel);
		double longitude = x / size * 360.0 - 180.0;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		longitude = ((longitude + 540.0) % 360.0) - 180.0;
		return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
	}

	private GeoPoint fromPixels(float x, float y) {
		double worldX = worldX(center.getLongitudeE6(), zoom) + x - getWidth() / 2.0;
		double worldY = worldY(center.getLatitudeE6(), zoom) + y - getHeight() / 2.0;
		return fromWorld(worldX, worldY, zoom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND_COLOR);
		boolean again = false;
		long when = getDrawingTime();
		for (int i = 0; i < overlays.size(); i++) {
			// Only the non-shadow pass runs; the library's MapView draws each overlay twice, first
			// with shadow true, then false.
			again |= overlays.get(i).draw(canvas, this, false, when);
		}
		if (again) {
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isClickable()) {
			return false;
		}
		// The overlay drawn last lies on top, so it is offered the touch first.
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
				dragging = true;
			}
			if (dragging) {
				setCenter(fromPixels(getWidth() / 2f - (event.getX() - lastX),
						getHeight() / 2f - (event.getY() - lastY)));
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				GeoPoint point = fromPixels(event.getX(), event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(point, this)) {
						break;
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
