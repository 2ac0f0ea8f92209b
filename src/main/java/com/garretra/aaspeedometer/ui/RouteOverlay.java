/*
 * Projects each stored fix to screen pixels through the map projection on every draw, and draws
 * only in the non-shadow pass. Both bitmaps are decoded once in the constructor and reused.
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

import com.garretra.aaspeedometer.DrawableResources;
import com.garretra.aaspeedometer.data.GpsFix;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;

/**
 * Draws a stored route as a translucent red line through consecutive fixes, a pin over each entry
 * whose isLongStop() is true, and a flag on the last entry.
 */
public class RouteOverlay extends Overlay {

	/**
	 * Raw list; every element must be a GpsFix, since draw casts each one.
	 */
	private ArrayList routePoints;
	private Bitmap flagBitmap;
	private Bitmap pinBitmap;
	private Paint paint;

	public RouteOverlay(ArrayList routePoints, Context context) {

		this.routePoints = routePoints;

		Resources resources =context.getResources();
		flagBitmap = BitmapFactory.decodeResource(resources,DrawableResources.ic_flag );
		pinBitmap = BitmapFactory.decodeResource(resources,DrawableResources.ic_yellow_pin );
		
		paint = new Paint();
	}

	/**
	 * Same microdegree conversion as the other overlays; returns a new Point on each call.
	 */
	private Point toScreenPoint(Projection projection, double latitude, double longitude) {
		GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));

		Point screenPoint = new Point();
		projection.toPixels(geoPoint, screenPoint);
		
		return screenPoint;
	}
	
	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		super.draw(canvas, mapView, shadow);
		if (!shadow) {
			Projection projection = mapView.getProjection();
			
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(5);
			// Alpha 90 of 255 makes the line translucent, and pins drawn with this paint inside
			// the loop take the same alpha.
			paint.setAlpha(90);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			
			Point screen = null;

			// Each point is joined to the next, so n fixes give n - 1 segments and a single fix
			// draws none; after the loop, screen holds the last fix.
			for (int i = 0; i < routePoints.size(); i++) {
				GpsFix fix = (GpsFix)routePoints.get(i);

				screen = toScreenPoint(projection, fix.getLatitude(), fix.getLongitude());
				
				if (i < routePoints.size() - 1) {
					GpsFix nextFix = (GpsFix)routePoints.get(i + 1);
					
					Point next = toScreenPoint(projection, nextFix.getLatitude(), nextFix.getLongitude());
					canvas.drawLine(screen.x, screen.y, next.x, next.y, paint);
				}
				
				if (fix.isLongStop()) {
					// Pins are centred horizontally with their bottom edge on the point.
					canvas.drawBitmap(pinBitmap, screen.x - (pinBitmap.getWidth() / 2), 
													screen.y - pinBitmap.getHeight(), paint);
				}
			}
			
			// Full opacity again so the flag is drawn solid.
			paint.setAlpha(255);
			// The flag marks the last point of the route, if there is one
			if (screen != null) {
				// The flag's bottom-left corner sits on the final point.
				canvas.drawBitmap(flagBitmap, screen.x, screen.y - flagBitmap.getHeight(), paint);
			}
		}
		return true;
	}
}
