/*
 * Map overlay that draws the current position marker and a translucent top strip of trip readouts
 * for speed, distance, altitude and elapsed time, plus a warning box while GPS runs without a fix.
 * Each draw first reads whether a trip is running, then refreshValues copies the latest readings
 * from GPSManager, and the readouts are laid out left to right using block sizes returned by
 * separate measuring calls. The owner must call setLatitude and setLongitude to move the marker;
 * any touch on the map calls back into the activity.
 */
package com.garretra.aaspeedometer.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.SpeedometerActivity;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.FontCache;
import com.garretra.middletier.utility.TimeFormat;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import com.garretra.aaspeedometer.database.UnitConverter;

public class SpeedHudOverlay extends Overlay
{
	/**
	 * Reset at the start of every draw from GPSManager; refreshValues reads live values only while
	 * it is true.
	 */
	private boolean tripStarted = false;
	
	/**
	 * Marker position in degrees.
	 */
	private double latitude;
	private double longitude;
	
	private float arrowLength;
	private float markerRadius;
	
	/**
	 * Zero readings converted with the current unit settings, so values and units show before any
	 * trip; refreshValues later swaps in GPSManager's objects.
	 */
	protected Choice speedValue = UnitConverter.toSpeedReadingFromSettings(0); 
	
	protected Choice accuracyValue = UnitConverter.toSpeedReadingFromSettings(0); 		
	protected Choice slopeValue = UnitConverter.toSpeedReadingFromSettings(0);	
	protected Choice distanceValue = UnitConverter.toDistanceReadingFromSettings(0);	
	
	protected Choice altitudeValue = UnitConverter.toAltitudeReading(0);	
	protected Choice headingValue = UnitConverter.toAltitudeReading(0);	
	protected long elapsedTime = 0;
	
	private Paint paint;
	
	private String speedLabel;
	private String distanceLabel;
	private String elapsedLabel;
	private String altitudeLabel;
	
	private Typeface digitalFont;
	/**
	 * These defaults are replaced in the constructor by pixel sizes converted from dp.
	 */
	private int labelTextSize = 15;
	private int unitTextSize = 15;
	private int textSize = 55;
	
	protected int textColor;
	
	private SpeedometerActivity mainActivity;
	
	public SpeedHudOverlay(SpeedometerActivity activity)
	{
		super();				
		
		mainActivity = activity;
		
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		
		digitalFont = FontCache.loadFont(activity.getAssets(), 
									"DigitalClock.ttf",
									Typeface.DEFAULT);
		
		Resources res = SpeedometerActivity.getInstance().getResources();		
		speedLabel = res.getString(StringIds.speedLabel2);
		distanceLabel = res.getString(StringIds.distanceLabel2);
		elapsedLabel = res.getString(StringIds.elapsedTimeLabel);
		altitudeLabel = res.getString(StringIds.altitudeLabel);
		arrowLength = DrawingHelper.dpToPx(15, activity);
		markerRadius = DrawingHelper.dpToPx(7, activity);
		labelTextSize = (int)DrawingHelper.dpToPx(8, activity);
		unitTextSize = (int)DrawingHelper.dpToPx(8, activity);
		textSize = (int)DrawingHelper.dpToPx(30, activity);
	}

	/**
	 * Reads the text colour from settings on every call. During a trip each reading is replaced
	 * only when GPSManager returns a non-null one, so a missing value keeps the last shown; with
	 * no trip the old values stay and only the speed colour is reset to the text colour.
	 */
	protected void refreshValues()
	{
		textColor = SpeedometerSettings.getSpeedometerTextColor();
		
		if (tripStarted)
		{
			GPSManager gpsManager = GPSManager.getInstance();
			
			if (gpsManager.getSpeedValue() != null)
			{
				speedValue = gpsManager.getSpeedValue();				
			}
			
			if (gpsManager.getDistanceValue() != null)
			{
				distanceValue = gpsManager.getDistanceValue();
			}
			
			if (gpsManager.getAltitudeValue() != null)
			{
				altitudeValue = gpsManager.getAltitudeValue();
			}
			
			elapsedTime = gpsManager.getTripDuration();
		}
		else
		{
			speedValue.setColor(SpeedometerSettings.getSpeedometerTextColor());
		}
	}
	
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	/**
	 * Shows a centred warning only while GPSManager is running without a fix; the paint's colour,
	 * size, typeface, style and stroke and the canvas matrix are saved first and restored
	 * afterwards, so the caller's drawing state is unchanged.
	 */
	protected void drawGpsLostWarning(MapView mapView, Canvas canvas, Paint paint)
	{							
		if (!GPSManager.getInstance().isGpsFixed())
		{		
			if (GPSManager.isRunning())
			{				
				String message = AppStrings.getString(StringIds.gpsSignalLost) + "!";
				int oldColor = paint.getColor();
				float oldTextSize = paint.getTextSize();
				Typeface oldTypeface = paint.getTypeface();
				Style oldStyle = paint.getStyle();
				float oldStrokeWidth = paint.getStrokeWidth();	
				Matrix canvasMatrix = canvas.getMatrix();
				// An identity matrix puts the box in screen pixels, centred on the map view
				// whatever transform the canvas carries.
				canvas.setMatrix(new Matrix());
						
				paint.setTextSize(textSize);
				paint.setTypeface(Typeface.DEFAULT);
				paint.setStyle(Style.FILL);					
				paint.setStrokeWidth(1);

				TextBounds textBounds = DrawingHelper.measureText(message, paint);
				
				// E.g. a 480-pixel-wide map and 200-pixel text give x = 140, so the box spans 120
				// to 360 with 20 px of padding.
				int x = mapView.getWidth()/2 - textBounds.getWidth()/2;
				int y = mapView.getHeight()/2 - textBounds.getHeight()/2;
				
				RectF rect = new RectF();
				
				rect.left = x - 20;
				rect.top = y - 20;
				rect.bottom = y + textBounds.getHeight() + 20;
				rect.right = x + textBounds.getWidth() + 20;
				
				paint.setColor(0xff333333);
				canvas.drawRoundRect(rect, 10, 10, paint);
				
				paint.setColor(0xffffb20d);
				canvas.drawText(message, mapView.getWidth()/2 - textBounds.getWidth()/2, 
						mapView.getHeight()/2 + textBounds.getHeight()/2, paint);
				
				paint.setColor(oldColor);
				paint.setTextSize(oldTextSize);
				paint.setTypeface(oldTypeface);
				paint.setStyle(oldStyle);										
				paint.setStrokeWidth(oldStrokeWidth);
				
				canvas.setMatrix(canvasMatrix);
			}
		}	
	}	

	public void setLongitude(double longitude)
	{		
		this.longitude = longitude;
	}

	/**
	 * Order matters: trip state first, then refreshValues, then the marker and readouts, then the
	 * warning on top.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		super.draw(canvas, mapView, shadow);
			
		if (GPSManager.getInstance() != null &&
			GPSManager.getInstance().isTripStarted())
		{
			tripStarted = true;
		}
		else
		{
			tripStarted = false;
		}
		
		// Any NullPointerException in this block ends the frame's overlay drawing silently,
		// leaving whatever was drawn so far.
		try
		{
			refreshValues();
			
				Paint localPaint = new Paint();
				localPaint.setColor(0xff2669D1);
				localPaint.setStyle(Style.FILL);
				localPaint.setAntiAlias(true);
				localPaint.setStrokeWidth(1);
			
			Point point = new Point();
			// GeoPoint takes whole microdegrees, so 51.5 becomes 51500000; the projection turns it
			// into screen pixels.
			GeoPoint geoPoint = new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));
			mapView.getProjection().toPixels(geoPoint, point);
			
			if (tripStarted && GPSManager.getInstance().hasBearing())
			{
				// The angle passed is (90 − bearing) degrees in radians, e.g. bearing 0 gives π/2
				// and bearing 90 gives 0.
				DrawingHelper.drawTriangle(point.x, point.y, 
										(90 - GPSManager.getInstance().getBearing()) * (float)Math.PI/180, 
										arrowLength, 
										markerRadius,
										localPaint, canvas);	
			}
			else
			{
				canvas.drawCircle(point.x, point.y, markerRadius, localPaint);
			}
			
			Typeface typeface = localPaint.getTypeface();
	        	        
	        String valueString;
	        
			if (SpeedometerSettings.isSpeedWholeNumber())
			{
				valueString = TimeFormat.toIntString(speedValue.getValue());       			         					         	        		
			}
			else
			{
				valueString = TimeFormat.truncateString(speedValue.getValue(), 4);
			}
			
	        // This call, with false and the digits masked, supplies the block size: its width
	        // places the next readout and its height sizes the strip.
	        Point blockSize = DrawingHelper.drawMultilineTextWithColor(speedLabel, 
	    			TimeFormat.maskDigits(valueString), 
	    			speedValue.getLabel(), localPaint, canvas, 
	    			0, 0, typeface, digitalFont, 3, 
	    			false, labelTextSize, textSize, unitTextSize, textColor);
	        
	        int speedWidth = blockSize.x;
	        int speedHeight = blockSize.y;
	    		        
	        // A translucent black strip over the full map width, 5 px taller than the speed block,
	        // is painted before the speed text so the text sits on it.
	        localPaint.setColor(0x66000000);
	        canvas.drawRect(0, 0, mapView.getWidth(), speedHeight + 5, localPaint);
	        
	        DrawingHelper.drawMultilineTextWithColor(speedLabel,
	        			valueString, 
	        			speedValue.getLabel(), localPaint, canvas, 
	        			0, 0, typeface, digitalFont, 3, 
	        			true, labelTextSize, textSize, unitTextSize, speedValue.getColor());        
	        
	        // distance
	        if (SpeedometerSettings.getUnit() == 3)
			{
				// Unit setting 3 shows distance as a truncated whole number, e.g. 12.9 becomes 12,
				// whatever the whole-number setting says.
				valueString = new StringBuilder().append((int)distanceValue.getValue()).toString(); 
			}
			else
			{			
				if (SpeedometerSettings.isSpeedWholeNumber())
				{
					valueString = TimeFormat.toIntString(distanceValue.getValue());       			
		        }
		        else
		        {
		        	valueString = TimeFormat.truncateString(distanceValue.getValue(), 4);
		        }
			}
	        
	        localPaint.setColor(Color.WHITE);
	        
	        // Readouts run left to right with 8 px gaps: distance at speedWidth + 8, altitude at
	        // speedWidth + distanceWidth + 16, elapsed time a further altitudeWidth + 8 along.
	        DrawingHelper.drawMultilineTextWithColor(distanceLabel,
	        		valueString, 
	        		distanceValue.getLabel(), localPaint, canvas, 
	        		speedWidth + 8, 0, typeface, digitalFont, 3, 
	        		true, labelTextSize, textSize, unitTextSize, textColor);
	        
	        // Measured after drawing; only its width is used, to place the altitude block.
	        blockSize = DrawingHelper.drawMultilineTextWithColor(distanceLabel,
	        		TimeFormat.maskDigits(valueString), 
	        		distanceValue.getLabel(), localPaint, canvas, 
	        		0, 0, typeface, digitalFont, 3,
	        		false, labelTextSize, textSize, unitTextSize, textColor);
	        
	        int distanceWidth = blockSize.x;
	        
	        // Elevation
	        if (SpeedometerSettings.isSpeedWholeNumber())
			{
				valueString = TimeFormat.toIntString(altitudeValue.getValue());       			
	        }
	        else
	        {
	        	valueString = TimeFormat.truncateString(altitudeValue.getValue(), 4);
	        }
	        
	        localPaint.setColor(Color.WHITE);
		        	        
	        DrawingHelper.drawMultilineTextWithColor(altitudeLabel, valueString, 
	        		altitudeValue.getLabel(), localPaint, canvas, 
	        		speedWidth + distanceWidth + 16, 0, typeface, digitalFont, 3, 
	        		true, labelTextSize, textSize, unitTextSize, textColor);
	        
	        blockSize = DrawingHelper.drawMultilineTextWithColor(altitudeLabel, 
	        			TimeFormat.maskDigits(valueString), 
	        			altitudeValue.getLabel(), 
	        			localPaint, canvas, 
	        			0, 0, typeface, digitalFont, 3, 
	        			false, labelTextSize, textSize, unitTextSize, textColor);
	        
	        int altitudeWidth = blockSize.x;
	        
	        // Duration            			        
	        valueString = TimeFormat.formatDuration(elapsedTime);
	        
	        // Elapsed time is drawn with empty unit text.
	        DrawingHelper.drawMultilineTextWithColor(elapsedLabel,
	        		valueString, "", localPaint, canvas, 
	        		speedWidth + distanceWidth + altitudeWidth + 24, 0, typeface, digitalFont, 3, 
	        		true, labelTextSize, textSize, unitTextSize, textColor);       
	        	
	        // Drawn last so the warning covers the map and readouts.
	        drawGpsLostWarning(mapView, canvas, localPaint);			
		}
		catch (NullPointerException ne)
		{
		}
	}

	/**
	 * Every touch calls clearFullscreenFlag and showButtonsLayout on the activity, and returning
	 * true reports the event as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView)
	{
		mainActivity.clearFullscreenFlag();		
		mainActivity.showButtonsLayout();
		return true;
	}	
}
