/*
 * Draws, on a Google Maps MapView, the stored path as a translucent red line, a blue marker at
 * targetLocation, an optional red dot at currentLocation, and a dark banner across the top giving
 * the straight-line distance between the two locations. Callers set the locations, path and
 * showTarget flag through the constructor and setters. Each draw call recomputes distance and
 * bearingOffset from those fields, so both locations must be non-null before the map draws. One
 * Paint is reconfigured stage by stage, so each stage sets the style, width, colour and alpha it
 * needs.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import com.garretra.aaspeedometer.DrawableResources;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;

public class DistanceOverlay extends Overlay {

	private Location currentLocation;

	private Location targetLocation;

	private Paint paint;

	/**
	 * Raw list whose elements are cast to Location when drawn; each consecutive pair forms one
	 * segment.
	 */
	private ArrayList path;

	private boolean showTarget;

	private Point targetPixel;

	private Point currentPixel;

	/**
	 * Metres between the two locations, refreshed at the start of each draw; 20 is the threshold
	 * that picks the arrow or the target bitmap.
	 */
	private float distance;
	
	/**
	 * Degrees to rotate the banner arrow, truncated to a whole number: bearingTo 100 and own
	 * bearing 30 give 70.
	 */
	private float bearingOffset;

	private String label;

	private float arrowSize;

	private float dotRadius;

	private float textSize;

	/**
	 * Static, so the decoded bitmap is shared by every instance and decoded once, from the
	 * Resources of the first instance built.
	 */
	private static Bitmap arrowBitmap = null;

	private static Bitmap targetBitmap = null;

	/**
	 * GeoPoint takes integer microdegrees, so degrees are scaled by 1E6 and truncated: 37.5
	 * becomes 37500000.
	 */
	private Point toScreenPoint(Projection projection, double latitude,
			double longitude) {
		GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		Point point = new Point();
		projection.toPixels(geoPoint, point);
		return point;
	}

	public DistanceOverlay(Location start,
			Location end, boolean showTarget, ArrayList path, Resources res,
			Context context) {
		currentLocation = start;
		targetLocation = end;
		this.showTarget = showTarget;
		this.path = path;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		targetPixel = new Point();
		currentPixel = new Point();
		label = AppStrings.getString(StringIds.straitLineDistance);
		if (arrowBitmap == null) {
			arrowBitmap = BitmapFactory.decodeResource(res,
					DrawableResources.ic_arrow);
		}
		if (targetBitmap == null) {
			targetBitmap = BitmapFactory.decodeResource(res,
					DrawableResources.ic_target);
		}
		// dp values are turned into pixels once here, so marker and text sizes match across screen
		// densities.
		arrowSize = DrawingHelper.dpToPx(15, context);
		dotRadius = DrawingHelper.dpToPx(7, context);
		textSize = DrawingHelper.dpToPx(15, context);
	}

	public void setCurrentLocation(Location currentLocation) {
		this.currentLocation = currentLocation;
	}

	public void setPath(ArrayList path) {
		this.path = path;
	}

	public void setShowTarget(boolean showTarget) {
		this.showTarget = showTarget;
	}

	public void setTargetLocation(Location endLocation) {
		targetLocation = endLocation;
	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
			long when) {
		distance = targetLocation.distanceTo(currentLocation);
		bearingOffset = (int)(targetLocation.bearingTo(currentLocation) - targetLocation.getBearing());
		super.draw(canvas, mapView, shadow);
		GeoPoint point =  new GeoPoint((int)( targetLocation.getLatitude() * 1E6), 
				(int) (targetLocation.getLongitude() * 1E6) );
		Projection projection = mapView.getProjection();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		// Set after setColor, because setColor also replaces alpha; 90 of 255 keeps the route
		// see-through.
		paint.setAlpha(90);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// Joins point i to point i+1, so n points give n-1 lines and a path with fewer than two
		// points draws nothing.
		for (int i = 0; i < path.size(); i++) {
			if (i < path.size() - 1) {
				Location pathSegLocation = (Location) path.get(i);
				Point p1 = toScreenPoint(projection, pathSegLocation
						.getLatitude(), pathSegLocation.getLongitude());
				pathSegLocation = (Location) path.get(i + 1);
				Point p2 = toScreenPoint(projection, pathSegLocation
						.getLatitude(), pathSegLocation.getLongitude());
				canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			}
		}
		projection.toPixels(point, targetPixel);
		paint
				.setColor(Color.rgb(38, 105, 209));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setAlpha(255);
		// Bearing is degrees clockwise from north; 90 minus it, in radians, gives the triangle
		// angle: bearing 0 gives pi/2, bearing 90 gives 0.
		if (targetLocation.hasBearing()) {
			float rotateAngle = (90 - targetLocation.getBearing()) * (float) Math.PI / 180;
			DrawingHelper.drawTriangle(targetPixel.x, targetPixel.y, rotateAngle,
					arrowSize, dotRadius, paint, canvas);
		} else {
			canvas.drawCircle(targetPixel.x, targetPixel.y, dotRadius, paint);
		}

		if (showTarget) {
			GeoPoint currentPoint =  new GeoPoint((int)( currentLocation.getLatitude() * 1E6), 
					(int) (currentLocation.getLongitude() * 1E6) );
			projection.toPixels(currentPoint, currentPixel);
			paint.setColor(Color.RED);
			canvas.drawCircle(currentPixel.x, currentPixel.y, dotRadius, paint);
		}

		paint.setTextSize(textSize);
		// With unit setting 1 the reading's value is divided by 3 and labelled yd; otherwise the
		// reading's own value and label are shown.
		Choice reading = UnitConverter.toAltitudeReading(distance);
		String text;
		if (SpeedometerSettings.getUnit() == 1) {
			text = label + ": "
					+ TimeFormat.formatDouble(reading.getValue() / 3f) + " yd";
		} else {
			text = label + ": "
					+ TimeFormat.formatDouble(reading.getValue()) + " "
					+ reading.getLabel();
		}
		TextBounds bounds = DrawingHelper.measureText(text, paint);
		// The banner is the arrow bitmap's height plus 10 px, so an arrow drawn at y 5 has 5 px
		// above and below; the text baseline is set so the measured text sits centred.
		int bannerHeight = arrowBitmap.getHeight() + 10;
		paint.setColor(Color.argb(102, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, mapView.getWidth(), bannerHeight,
				paint);
		paint.setColor(Color.WHITE);
		canvas.drawText(text, 10, bannerHeight / 2 + bounds.getHeight() / 2, paint);

		// The canvas is rotated about the arrow's centre and then rotated back, so later drawing
		// is not skewed; the arrow sits 20 px past the text plus half its own width.
		if (targetLocation.hasBearing() && distance > 20) {
			int bitmapWidth = arrowBitmap.getWidth();
			int bitmapHeight = arrowBitmap.getHeight();
			float bitmapLeft = 20 + bounds.getWidth() + bitmapWidth / 2;
			canvas.rotate(bearingOffset, bitmapLeft
					+ bitmapWidth / 2, 5 + bitmapHeight
					/ 2);
			canvas.drawBitmap(arrowBitmap, bitmapLeft,
					5, paint);
			canvas
					.rotate(-bearingOffset, bitmapLeft
							+ bitmapWidth / 2, 5+bitmapHeight / 2);
		}
		// Only within 20 metres; since the arrow needs distance above 20, at most one of the two
		// bitmaps is drawn per call.
		if (distance <= 20 && showTarget) {
			int bitmapWidth = targetBitmap.getWidth();
			float bitmapLeft = 20 + bounds.getWidth() + bitmapWidth / 2;
			canvas.drawBitmap(targetBitmap, bitmapLeft,
					5, paint);
		}

		return true;
	}
}
