/*
 * Map overlay that marks the current GPS fix and lays a translucent two-row info panel across the
 * top of the map. The marker is a heading triangle while the fix reports a positive speed and a
 * dot otherwise. The panel shows latitude, longitude and speed on the first row, then time,
 * distance and altitude. Values go through UnitConverter and are formatted by the whole-number
 * setting. setLocation replaces the fix, which must be non-null whenever the map draws.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public class LocationInfoOverlay extends Overlay {
	
	private Paint paint;

	/**
	 * Read on every draw with no null check, so it must be set before the map first draws the
	 * overlay.
	 */
	private GpsFix location;
	/**
	 * Chooses between the two time formats; it does not affect the unit conversions.
	 */
	private boolean useMetric = false;

	private float innerRadius; 
	private float outerRadius;

	private String latitudeLabel;
	private String longitudeLabel;
	private String speedLabel;
	private String distanceLabel;
	private String timeLabel;
	private String altitudeLabel;
	
	/**
	 * Pixel defaults, replaced in the constructor by dp-based values.
	 */
	private int padX = 15;
	private int padY = 15;
	private int boxHeight = 55;
	
	public void setLocation(GpsFix location) {
		this.location = location;
	}

	public LocationInfoOverlay(GpsFix location, boolean useMetric, Context context) {

		this.location = location;
		
		this.useMetric = useMetric;
		
		paint = new Paint( );

		paint.setColor (Color. BLUE);
		paint.setStyle (Paint. Style.FILL);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);

		Resources resources =context.getResources();
		longitudeLabel = resources.getString(StringIds.longitudeLabel );
		latitudeLabel =resources.getString(StringIds.latitudeLabel );
		speedLabel = resources.getString(StringIds.speedLabel2 );
		distanceLabel = resources.getString(StringIds.distanceLabel2 );
		timeLabel = resources.getString(StringIds.timeLabel2 );
		altitudeLabel = resources.getString(StringIds.altitudeLabel );
		
		// Both markers share these sizes: the triangle uses the outer and inner radii, and the
		// stationary dot uses the inner one.
		outerRadius = DrawingHelper.dpToPx(15.0f, context);
		innerRadius = DrawingHelper.dpToPx(7.0f, context);

		padX = (int)DrawingHelper.dpToPx(8.0f, context);
		padY = (int)DrawingHelper.dpToPx(8.0f, context);
		boxHeight = (int)DrawingHelper.dpToPx(18.0f, context);

	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		super .draw(canvas, mapView, shadow);
		
		Point screen = new Point();
		// GeoPoint takes integer microdegrees, so 51.5 degrees becomes 51500000.
		GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6),
				(int) (location.getLongitude() * 1E6));

		mapView.getProjection().toPixels(point, screen);
		
		paint.setColor(0xFF2669D1 );

		if (location.getSpeed() > 0) {
			// Turns the bearing into radians as 90 minus it: a bearing of 0 gives π/2 and a
			// bearing of 90 gives 0.
			float headingInRadians = (90.0f  - location.getBearing()) * (float)Math.PI / 180.0f;
			DrawingHelper.drawTriangle(screen.x, screen.y, headingInRadians, 
	    			outerRadius, innerRadius, paint, canvas);
		} else {
			canvas.drawCircle(screen.x, screen.y, innerRadius, paint);
		}
		
		String time = useMetric ? TimeFormat.formatDateTimeMillis(location.getTime()) :TimeFormat.formatDateTime(location.getTime());
		Choice speed = UnitConverter.toSpeedReadingFromSettings(location.getSpeed());
		// The trip distance so far is converted with the distance unit setting.
		Choice distance = UnitConverter.toDistanceReadingFromSettings(location.getDistance());
		Choice altitude = UnitConverter.toAltitudeReading(location.getAltitude());

		Typeface typeface = paint.getTypeface();

		int maxDecimalPlaces = 6;

		String lat = TimeFormat.truncateDecimals(location.getLatitude(), maxDecimalPlaces);
		// This first call, with false, is used for its returned size. That size sets the backdrop
		// height and first-row spacing before the same text is drawn with true.
		Point textBox = DrawingHelper.drawMultilineText(latitudeLabel, lat, ""
								,paint, canvas, 0, 0, typeface,typeface, 3, false, padX, boxHeight, padY);

		int textboxWidth = textBox.x;
		int textboxHeight = textBox.y;

		paint.setColor(0x33000000);
		// The band spans the map width and both rows; the second row starts at textboxHeight + 3,
		// so the band ends 3 px below that row.
		canvas.drawRect(0, 0, mapView.getWidth(), textboxHeight*2 + 6, paint);
		
		paint.setColor(Color.WHITE);
		DrawingHelper.drawMultilineText(latitudeLabel, lat, ""
				,paint, canvas, 0, 0, typeface,typeface, 3, true, padX, boxHeight, padY);
		
		// Boxes in a row are laid out left to right, each starting 10 px after the width returned
		// for the previous box.
		int x = textboxWidth + 10;
		int y = 0;

		lat = TimeFormat.truncateDecimals(location.getLongitude(), maxDecimalPlaces);
		textBox = DrawingHelper.drawMultilineText(longitudeLabel, lat,	""
				,paint, canvas, x, y, typeface,typeface, 3,true, padX, boxHeight, padY);
		
		x += textBox.x + 10;

		// The speed whole-number setting also governs the distance and altitude text.
		String speedText = 
				SpeedometerSettings.isSpeedWholeNumber() ?
						TimeFormat.toIntString(speed.getValue()) : 
						TimeFormat.truncateString(speed.getValue(), 4);

		DrawingHelper.drawMultilineText(speedLabel, speedText,	""
				,paint, canvas, x, y, typeface,typeface, 3,true, padX, boxHeight, padY);

		x = 0;
		// Row two is placed using the latitude box height measured above.
		y += textboxHeight + 3;

		textBox = DrawingHelper.drawMultilineText(timeLabel, time,	""
				,paint, canvas, x, y, typeface,typeface, 3,true, padX, boxHeight, padY);
		
		x += textBox.x + 10;

		String distanceText = SpeedometerSettings.isSpeedWholeNumber() ? 
				TimeFormat.toIntString(distance.getValue()) : 
				TimeFormat.truncateString(distance.getValue(), 4);

		textBox = DrawingHelper.drawMultilineText(distanceLabel, distanceText,	""
				,paint, canvas, x, y, typeface,typeface, 3,true, padX, boxHeight, padY);

		String altitudeText = 
					SpeedometerSettings.isSpeedWholeNumber() ? 
						TimeFormat.toIntString(altitude.getValue()) : 
						TimeFormat.truncateString(altitude.getValue(), 4);

		// Altitude gets a 20 px gap instead of 10.
		DrawingHelper.drawMultilineText(altitudeLabel, altitudeText, ""
				,paint, canvas, 
				x + textBox.x + 20, y, typeface,typeface, 3,true, padX, boxHeight, padY);

		// Returning true asks the map to draw again right away.
		return true;
	}
}
