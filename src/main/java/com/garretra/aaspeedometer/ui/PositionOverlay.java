/*
 * Map overlay for a single position set piece by piece through setters. It is drawn as a heading
 * triangle when hasHeading is true and as a dot otherwise. Latitude and longitude start at 0, so
 * the marker sits at 0,0 until both are set.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.garretra.middletier.utility.DrawingHelper;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public class PositionOverlay extends Overlay {

	private Paint paint;

	private double latitude;
	private double longitude;
	/**
	 * Selects the triangle marker; heading is ignored while this is false.
	 */
	private boolean hasHeading = false;
	private float heading = 0;
	private float innerRadius;
	private float outerRadius;

	public PositionOverlay(Context context) {
		paint = new Paint();

		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);

		outerRadius = DrawingHelper.dpToPx(15.0f, context);
		innerRadius = DrawingHelper.dpToPx(7.0f, context);
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setHeading(float heading) {
		this.heading = heading;
	}

	public void setHasHeading(boolean hasHeading) {
		this.hasHeading = hasHeading;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);

		// Colour and style are set again on each draw, so these values, not the constructor's, are
		// what appear.
		paint.setColor(0xFF2669D1);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);

		Point screen = new Point();
		// Degrees times 1E6, truncated to int, because GeoPoint takes microdegrees.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));

		mapView.getProjection().toPixels(point, screen);

		if (hasHeading) {
			// 90 minus heading, in radians: heading 0 gives π/2 and heading 180 gives -π/2.
			float headingInRadians = (90.0f - heading) * (float) Math.PI / 180.0f;
			DrawingHelper.drawTriangle(screen.x, screen.y, headingInRadians,
					outerRadius, innerRadius, paint, canvas);
		} else {
			canvas.drawCircle(screen.x, screen.y, innerRadius, paint);
		}
	}
}
