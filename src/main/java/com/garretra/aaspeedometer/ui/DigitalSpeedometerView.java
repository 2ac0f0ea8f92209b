/*
 * Draws a digital speedometer screen: a large speed readout with its unit, plus labelled blocks
 * for max speed, direction, distance, altitude, accuracy, battery and elapsed time. onDraw sets
 * gpsEnabled from GPSManager and then calls drawPortrait or drawLandscape. Each layout scales the
 * canvas to a 480-unit space and calls updateFromGps before reading any gauge. Most blocks are
 * placed in two calls to drawMultilineTextWithColor: one with false at a fixed point, whose
 * returned Point gives the block's width and height, and one with true at a position computed from
 * that size. Text sizes, padding, paint and matrix are fields shared across blocks and frames, so
 * each layout sets them again before use.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;


/**
 * Speedometer view with two hand-placed layouts chosen per frame by orientation; it only adds
 * drawing and a battery-level cache to SpeedometerView.
 */
public class DigitalSpeedometerView extends SpeedometerView{
	
	/**
	 * Last battery level read, truncated to an int, and kept between frames. Until the first read
	 * it is 0, so the battery block shows 0 in red.
	 */
	int cachedBatteryLevel;
	/**
	 * Starting at 0 means the first frame with GPS running reads the battery at once, because the
	 * current time minus 0 is far above 60000 ms.
	 */
	long lastBatteryReadTime = 0L;
	
	/**
	 * Both strings are loaded once from resources in initResources and reused every frame.
	 */
	private String distanceLabel, directionLabel;
	
	public DigitalSpeedometerView(Context context) {
		super(context);
		initResources();
	}

	public DigitalSpeedometerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}
	
	/**
	 * Both constructors call this, so paint and the labels exist before the first onDraw. The
	 * paint gets anti-alias, bitmap filtering and dither flags, and the background color is read
	 * from settings here.
	 */
	private void initResources() {
		final Resources  resources = getResources();
		distanceLabel = resources.getString(StringIds.distanceLabel2);
		directionLabel = resources.getString(StringIds.directionLabel);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		backgroundColor = SpeedometerSettings.getSpeedometerBackgroundColor();
	}
	
	/**
	 * Portrait layout. Scale comes from the width, so the width always maps to 480 units. For
	 * example, a width of 720 gives a scale of 1.5 and a scaledWidth of 720 / 1.5 = 480.
	 */
	private void drawPortrait(Canvas canvas){
		float scale = (float)getWidth()/480;
		float scaledWidth = (float)getWidth()/scale;	// view width in the 480-unit coordinate space
		// HUD mode first mirrors x, then shifts it back by viewWidth, then turns it 180 degrees
		// about the center. (x, y) goes to (W − sx, sy) and then to about (sx, H − sy), so the net
		// effect is a vertical flip.
		if(isHudMode()){
			matrix.setScale(-scale, scale);
			matrix.postTranslate(viewWidth, 0);
			matrix.postRotate(180, viewWidth/2, viewHeight/2);
		}
		else{
			matrix.setScale(scale, scale);
		}
		// Concatenating onto the canvas's current transform makes every coordinate below a
		// 480-unit value.
		canvas.concat(matrix);
		
		this.setBackgroundColor(backgroundColor);
		
		// Runs before any gauge value is read, so every block in this frame uses the same refresh.
		updateFromGps();
		
		//Speed
		String speedString;
		// Below 10 the speed may show decimals unless whole numbers are set; from 10 up it is
		// always an integer. For example, 7.5 goes through formatDouble and 12.3 through
		// toIntString.
		if(speedGauge.getValue() < 10){
			if(SpeedometerSettings.isSpeedWholeNumber())
				speedString = TimeFormat.toIntString(speedGauge.getValue());
			else
				speedString = TimeFormat.formatDouble(speedGauge.getValue());
		}
		else
			speedString = TimeFormat.toIntString(speedGauge.getValue());
		// Padding for the speed and top blocks. The bottom rows set it to 2 further down.
		textPadding = 5;
		String speedUnit = speedGauge.getLabel();
		// The size is set before measuring so the bounds match the drawn text. Measuring uses the
		// masked form of the string, not the digits themselves.
		paint.setTextSize(300);
		TextBounds bounds = DrawingHelper.measureText(TimeFormat.maskDigits(speedString), paint);	//get correct bounds
		float speedHeight = bounds.getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setColor(speedGauge.getColor());
		// Kept so labels and units can switch back from digitalTypeface. It is restored at the end
		// so the paint leaves this method as it entered.
		Typeface oldTypeface = paint.getTypeface();	// store the system's typeface to draw the unit
		paint.setTypeface(digitalTypeface);
		final float w = bounds.getWidth();
		final float h = bounds.getHeight();
		// Baseline that vertically centers the digits in the top ringRatio share of 480. For
		// example, a ratio of 0.5 and h = 200 give 120 + 100 = 220.
		final float msTop = (480f * ringRatio)/2 + h/2;
		// x = 240 − w/2 centers the digits in the 480-unit width. For example, w = 300 gives x =
		// 90.
		DrawingHelper.drawColoredText(240 - w/2, msTop, speedString, paint, canvas, speedGauge.getColor(), backgroundColor);
		
		// speed units
		paint.setColor(textColor);
		paint.setTextSize(25);
		paint.setTypeface(oldTypeface);
		// Measured with the restored system typeface and size 25, the same settings used to draw
		// the unit.
		final TextBounds unitBounds = DrawingHelper.measureText(speedUnit, paint);
		final float unitHeight = unitBounds.getHeight();
		// The unit is centered under the speed, with its baseline one unit-height below the speed
		// baseline.
		canvas.drawText(speedUnit, 240 - unitBounds.getWidth()/2, msTop + unitHeight, paint);
		
		float bottomRowY = msTop + 2*unitHeight; // the Y value of the top left corner of the bottom row, just under the speed units
		
		//Top info views
		paint.setColor(Color.WHITE);
		// These fields are shared by all blocks, so each block must set its own sizes before
		// drawing.
		labelTextSize = 15;
		valueTextSize = 50;
		unitTextSize = 15;
		
		//Max Speed
		paint.setColor(Color.WHITE);
		String maxSpeedString;
		// With whole numbers set, max speed goes through toIntString. Otherwise it goes through
		// truncateString with 4.
		if(SpeedometerSettings.isSpeedWholeNumber())
			maxSpeedString = TimeFormat.toIntString(maxSpeedGauge.getValue());
		else
			maxSpeedString = TimeFormat.truncateString(maxSpeedGauge.getValue(), 4);
		String maxSpeedUnit = maxSpeedGauge.getLabel();
		
		// The first call at (0, 0) with false supplies the size. The second places the block at x
		// = 240 − width/2, y = 20. For example, a width of 100 gives x = 190.
		Point measure = DrawingHelper.drawMultilineTextWithColor(maxSpeedLabel, TimeFormat.maskDigits(maxSpeedString), maxSpeedUnit, paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float maxSpeedWidth = measure.x;
		final float maxSpeedHeight = measure.y;
		DrawingHelper.drawMultilineTextWithColor(maxSpeedLabel, maxSpeedString, maxSpeedUnit, paint, canvas, 240 - maxSpeedWidth/2, 20, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Direction
		if(gpsEnabled && hasFix){
			measure = DrawingHelper.drawMultilineTextWithColor(directionLabel, GPSManager.getInstance().getCompassLabel(), "", paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
			final float directionWidth = measure.x;
			final float directionHeight = measure.y;
			DrawingHelper.drawMultilineTextWithColor(directionLabel, GPSManager.getInstance().getCompassLabel(), "", paint, canvas, 20, 20, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		}
		// With GPS off, direction always shows getCompassDirection(0), regardless of
		// hasFix. With GPS on but no fix, nothing is drawn.
		if(!gpsEnabled){	// if GPS is not running
			measure = DrawingHelper.drawMultilineTextWithColor(directionLabel, GPSManager.getCompassDirection(0), "", paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
			final float directionWidth = measure.x;
			final float directionHeight = measure.y;
			DrawingHelper.drawMultilineTextWithColor(directionLabel, GPSManager.getCompassDirection(0), "", paint, canvas, 20, 20, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		}
		
		//Distance
		String distanceString;
		// With unit setting 3, distance is always cast to int, which drops the fraction: 12.9
		// becomes "12". Other settings follow the whole-number preference.
		if(SpeedometerSettings.getUnit() != 3){
			if(SpeedometerSettings.isSpeedWholeNumber())
				distanceString = TimeFormat.toIntString(odometerGauge.getValue());
			else
				distanceString = TimeFormat.truncateString(odometerGauge.getValue(), 4);
		}
		else{
			distanceString = new StringBuilder().append((int)odometerGauge.getValue()).toString();
		}
		String distanceUnit = odometerGauge.getLabel();
		measure = DrawingHelper.drawMultilineTextWithColor(distanceLabel, TimeFormat.maskDigits(distanceString), distanceUnit, paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float distanceWidth = measure.x;
		final float distanceHeight = measure.y;
		// Right-aligned with a 20-unit margin. For example, a width of 120 gives x = 480 − 20 −
		// 120 = 340.
		DrawingHelper.drawMultilineTextWithColor(distanceLabel, distanceString, distanceUnit, paint, canvas, 480 - 20 - distanceWidth, 20, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Bottom info views
		labelTextSize = 18;
		valueTextSize = 60;
		unitTextSize = 18;
		labelSpacing = 5;
		textPadding = 2;
		labelSpacing = (int)(labelSpacing*1.0F);
		labelTextSize = (int)(labelTextSize*1.0F);
		valueTextSize = (int)(valueTextSize*1.0F);
		unitTextSize = (int)(unitTextSize*1.0F);
		textPadding = (int)(1.0F*textPadding);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextSize(9);
		paint.setColor(Color.WHITE);
		//Altitude
		final float altitudeX = getPaddingLeft();
		// The altitude row starts bottomRowY units down, just under the speed unit, offset by the
		// view's padding.
		final float altitudeY = getPaddingTop() + bottomRowY;
		
		// The measuring call and the drawing call use the same position here. Only the returned
		// width is needed, and it places the accuracy block.
		measure = DrawingHelper.drawMultilineTextWithColor(altitudeLabel, TimeFormat.toIntString(altitudeGauge.getValue()), altitudeGauge.getLabel(), paint, canvas, altitudeX, altitudeY, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float altitudeWidth = measure.x;
		final float altitudeHeight = measure.y;
		
		DrawingHelper.drawMultilineTextWithColor(altitudeLabel, TimeFormat.toIntString(altitudeGauge.getValue()), altitudeGauge.getLabel(), paint, canvas, altitudeX, altitudeY, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Accuracy
		final float accuracyX = altitudeX + (labelSpacing + altitudeWidth);
		final float accuracyY = altitudeY;
		final String accuracyString = TimeFormat.toIntString(accuracyGauge.getValue());
		final String accuracyUnit = accuracyGauge.getLabel();

		measure = DrawingHelper.drawMultilineTextWithColor(accuracyLabel, accuracyString, accuracyUnit, paint, canvas, accuracyX, accuracyY, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float accuracyWidth = measure.x;
		final float accuracyHeight = measure.y;
		
		// Accuracy is right-aligned against scaledWidth (480 in portrait). For example, a width of
		// 150 and padding 2 give x = 480 − 20 − 2 − 150 = 308.
		final float accuracyRightX = scaledWidth - (20) - textPadding - accuracyWidth;

		DrawingHelper.drawMultilineTextWithColor(accuracyLabel, accuracyString, accuracyUnit, paint, canvas, accuracyRightX, accuracyY, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Battery Level
		final float batteryX = getPaddingLeft();
		// The battery row sits below the accuracy row with a gap of two labelSpacings, for example
		// 5 * 2 = 10 units.
		final float batteryY = accuracyY + accuracyHeight + labelSpacing*2;

		//update battery level once per minute
		long currentTime = System.currentTimeMillis();
		// The battery is read only while GPS is running and more than 60000 ms after the last
		// read. With GPS off, the last cached value keeps being shown.
		if(gpsEnabled && (currentTime - lastBatteryReadTime) > 60000){
			lastBatteryReadTime = currentTime;
			cachedBatteryLevel = (int)GPSManager.getInstance().getBatteryLevel();
		}

		String value = new StringBuilder().append(cachedBatteryLevel).toString();
		// Red is set before both battery calls. The elapsed-time block sets white again
		// afterwards, so the red does not carry over.
		if(cachedBatteryLevel < 20)
			paint.setColor(Color.RED);

		measure = DrawingHelper.drawMultilineTextWithColor(batteryLabel, value, "%", paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);

		final float batteryWidth = measure.x;
		final float batteryHeight = measure.y;
		// The battery block goes in the left column of the second bottom row.
		DrawingHelper.drawMultilineTextWithColor(batteryLabel, value, "%", paint, canvas, batteryX, batteryY, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Elapsed Time
		paint.setColor(Color.WHITE);
		// this.elapsedTime names the inherited field, because the local String shadows it.
		String elapsedTime = TimeFormat.formatDuration(this.elapsedTime);
		
		measure = DrawingHelper.drawMultilineTextWithColor(elapsedTimeLabel, elapsedTime, "", paint, canvas, batteryX, batteryY, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float elapsedTimeWidth = measure.x;
		final float elapsedTimeHeight = measure.y;
		// The width measured for elapsed time right-aligns it on the battery row, 20 units plus
		// padding from the right edge.
		final float elapsedTimeRightX = scaledWidth - (20) - textPadding - elapsedTimeWidth;
		DrawingHelper.drawMultilineTextWithColor(elapsedTimeLabel, elapsedTime, "", paint, canvas, elapsedTimeRightX, batteryY, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		// The pause overlay is drawn after every block so it sits on top. Restoring the typeface
		// afterwards leaves the shared paint as it was on entry.
		drawPausedOverlay(canvas, paint);
		paint.setTypeface(oldTypeface);		
	}

	/**
	 * Landscape layout. Scale comes from the height, so scaledHeight is always about 480 and
	 * scaledWidth follows the aspect ratio. For example, 1280×720 gives a scale of 1.5 and a
	 * scaledWidth of about 853.3.
	 */
	private void drawLandscape(Canvas canvas){
		float scale = (float)getHeight()/480;
		float scaledWidth, scaledHeight;
		if(isHudMode()){
			matrix.setScale(-scale, scale);
			matrix.postTranslate(viewWidth, 0);
			matrix.postRotate(180, viewWidth/2, viewHeight/2);
		}
		else{
			matrix.setScale(scale, scale);
		}
		canvas.concat(matrix);
		this.setBackgroundColor(backgroundColor);
		
		updateFromGps();
		
		//Speed
		String speedString;
		if(speedGauge.getValue() < 10){
			if(SpeedometerSettings.isSpeedWholeNumber())
				speedString = TimeFormat.toIntString(speedGauge.getValue());
			else
				speedString = TimeFormat.formatDouble(speedGauge.getValue());
		}
		else
			speedString = TimeFormat.toIntString(speedGauge.getValue());
		textPadding = 5;
		String speedUnit = speedGauge.getLabel();
		// The speed digits are drawn larger than in portrait: 380 against 300.
		paint.setTextSize(380);
		TextBounds bounds = DrawingHelper.measureText(TimeFormat.maskDigits(speedString), paint);	//get correct bounds
		
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setColor(speedGauge.getColor());
		Typeface oldTypeface = paint.getTypeface();	// store the system's typeface to draw the unit
		paint.setTypeface(digitalTypeface);
		final float w = bounds.getWidth();
		final float h = bounds.getHeight();
		scaledWidth = (float)getWidth()/scale;
		scaledHeight = (float)getHeight()/scale;
		// The speed is centered vertically and then raised 40 units. For example, with
		// scaledHeight 480 and h = 280 the baseline is 240 + 140 − 40 = 340.
		final float msTop = scaledHeight/2 + h/2 - 40;
		DrawingHelper.drawColoredText(scaledWidth/2 - w/2, msTop, speedString, paint, canvas, speedGauge.getColor(), backgroundColor);
		
		// speed units
		paint.setColor(textColor);
		paint.setTextSize(35);
		paint.setTypeface(oldTypeface);
		final TextBounds boundsForUnits = DrawingHelper.measureText(speedUnit, paint);
		final float unitHeight = boundsForUnits.getHeight();
		// The unit is centered horizontally under the speed, one unit-height below its baseline,
		// using scaledWidth instead of the fixed 240.
		canvas.drawText(speedUnit, scaledWidth/2 - boundsForUnits.getWidth()/2, msTop + unitHeight, paint);
		
		//Top info views
		paint.setColor(Color.WHITE);
		// Landscape top blocks use 18/55/18. The bottom section keeps these sizes, because only
		// spacing and padding are reset there.
		labelTextSize = 18;
		valueTextSize = 55;
		unitTextSize = 18;
		
		//Max Speed
		paint.setColor(Color.WHITE);
		String maxSpeedString;
		if(SpeedometerSettings.isSpeedWholeNumber())
			maxSpeedString = TimeFormat.toIntString(maxSpeedGauge.getValue());
		else
			maxSpeedString = TimeFormat.truncateString(maxSpeedGauge.getValue(), 4);
		String maxSpeedUnit = maxSpeedGauge.getLabel();
		
		Point measure = DrawingHelper.drawMultilineTextWithColor(maxSpeedLabel, TimeFormat.maskDigits(maxSpeedString), maxSpeedUnit, paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		float maxSpeedWidth = measure.x;
		final float maxSpeedHeight = measure.y;
		// Max speed is centered over the actual scaled width, 20 units from the top.
		DrawingHelper.drawMultilineTextWithColor(maxSpeedLabel, maxSpeedString, maxSpeedUnit, paint, canvas, scaledWidth/2 - maxSpeedWidth/2, 20, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Direction
		if(hasFix && gpsEnabled){
			measure = DrawingHelper.drawMultilineTextWithColor(directionLabel, GPSManager.getInstance().getCompassLabel(), "", paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
			final float directionWidth = measure.x;
			final float directionHeight = measure.y;
			DrawingHelper.drawMultilineTextWithColor(directionLabel, GPSManager.getInstance().getCompassLabel(), "", paint, canvas, 20, 20, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		}
		
		if(!gpsEnabled){	// if GPS is not running
			measure = DrawingHelper.drawMultilineTextWithColor(directionLabel, GPSManager.getCompassDirection(0), "", paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
			final float directionWidth = measure.x;
			final float directionHeight = measure.y;
			DrawingHelper.drawMultilineTextWithColor(directionLabel, GPSManager.getCompassDirection(0), "", paint, canvas, 20, 20, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		}
		
		//Distance
		String distanceString;
		if(SpeedometerSettings.getUnit() != 3){
			if(SpeedometerSettings.isSpeedWholeNumber())
				distanceString = TimeFormat.toIntString(odometerGauge.getValue());
			else
				distanceString = TimeFormat.truncateString(odometerGauge.getValue(), 4);
		}
		else{
			distanceString = new StringBuilder().append((int)odometerGauge.getValue()).toString();
		}
		String distanceUnit = odometerGauge.getLabel();
		measure = DrawingHelper.drawMultilineTextWithColor(distanceLabel, TimeFormat.maskDigits(distanceString), distanceUnit, paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float distanceWidth = measure.x;
		final float distanceHeight = measure.y;
		// Distance is right-aligned 20 units from scaledWidth, so wide screens push it further
		// right than in portrait.
		DrawingHelper.drawMultilineTextWithColor(distanceLabel, distanceString, distanceUnit, paint, canvas, scaledWidth - 20 - distanceWidth, 20, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Bottom info views
		labelSpacing = 10;
		textPadding = 5;
		labelSpacing = (int)(labelSpacing*1.0F);
		labelTextSize = (int)(labelTextSize*1.0F);
		valueTextSize = (int)(valueTextSize*1.0F);
		unitTextSize = (int)(unitTextSize*1.0F);
		textPadding = (int)(1.0F*textPadding);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextSize(9);
		paint.setColor(Color.WHITE);
		//Altitude
		measure = DrawingHelper.drawMultilineTextWithColor(altitudeLabel, TimeFormat.toIntString(altitudeGauge.getValue()), altitudeGauge.getLabel(), paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float altitudeWidth = measure.x;
		final float altitudeHeight = measure.y;
		
		// Altitude is anchored bottom-left. For example, with altitudeHeight 100 the block's y is
		// 480 − 20 − 100 = 360.
		DrawingHelper.drawMultilineTextWithColor(altitudeLabel, TimeFormat.toIntString(altitudeGauge.getValue()), altitudeGauge.getLabel(), paint, canvas, 20, scaledHeight - 20 - altitudeHeight, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Accuracy
		final float accuracyX = 20;
		// accuracyY is the altitude row and is used only for the measuring call. The drawing call
		// moves the block one row up: 480 − 20 − 100 − 10 − 100 = 250 for the numbers above.
		final float accuracyY = scaledHeight - 20 - altitudeHeight;
		final String accuracyString = TimeFormat.toIntString(accuracyGauge.getValue());
		final String accuracyUnit = accuracyGauge.getLabel();

		measure = DrawingHelper.drawMultilineTextWithColor(accuracyLabel, accuracyString, accuracyUnit, paint, canvas, accuracyX, accuracyY, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float accuracyWidth = measure.x;
		final float accuracyHeight = measure.y;

		// One row above altitude. Altitude's height is used as the row height, with labelSpacing
		// between rows.
		DrawingHelper.drawMultilineTextWithColor(accuracyLabel, accuracyString, accuracyUnit, paint, canvas, accuracyX, scaledHeight - 20 - altitudeHeight - labelSpacing - altitudeHeight, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		//Elapsed time
		String elapsedTime = TimeFormat.formatDuration(this.elapsedTime);
		
		// The width is measured on the masked elapsed-time string, while the real string is drawn.
		measure = DrawingHelper.drawMultilineTextWithColor(elapsedTimeLabel, TimeFormat.maskDigits(elapsedTime), "", paint, canvas, accuracyX, accuracyY, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float elapsedTimeWidth = measure.x;
		final float elapsedTimeHeight = measure.y;
		
		final float elapsedTimeRightX = scaledWidth - 20 - textPadding - elapsedTimeWidth;
		final float elapsedTimeRightY = scaledHeight - 20;
		
		paint.setColor(Color.WHITE);
		// The x subtracts textPadding and then adds it back, so the block's right edge lands at
		// scaledWidth − 20. For example, 853.3 − 20 − 5 − 200 + 5 = 633.3, and the edge is at
		// 833.3. It is drawn on the altitude row.
		DrawingHelper.drawMultilineTextWithColor(elapsedTimeLabel, elapsedTime, "", paint, canvas, elapsedTimeRightX + textPadding, scaledHeight - 20 - altitudeHeight, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);

		//Battery level
		final float batteryY = scaledHeight - 20 - altitudeHeight;

		//update battery level once per minute
		long currentTime = System.currentTimeMillis();
		// Same once-per-minute refresh rule as portrait. It shares the cached fields, so switching
		// orientation does not force a new read.
		if(gpsEnabled && (currentTime - lastBatteryReadTime) > 60000){
			lastBatteryReadTime = currentTime;
			cachedBatteryLevel = (int)GPSManager.getInstance().getBatteryLevel();
		}

		String batteryValue = new StringBuilder().append(cachedBatteryLevel).toString();
		
		measure = DrawingHelper.drawMultilineTextWithColor(batteryLabel, batteryValue, "%", paint, canvas, 0, 0, oldTypeface, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize, textColor);
		final float batteryWidth = measure.x;
		final float batteryHeight = measure.y;
		// Unlike elapsed time, no padding is added back, so the battery block's right edge sits at
		// scaledWidth − 20 − textPadding.
		final float batteryRightX = scaledWidth - 20 - textPadding - batteryWidth;
		
		// Red is set after measuring, so only the drawing call sees it.
		if(cachedBatteryLevel < 20)
			paint.setColor(Color.RED);
		// The battery block is drawn one row above the bottom row, on the right, level with
		// accuracy on the left. For example, 360 − 10 − 100 = 250.
		DrawingHelper.drawMultilineTextWithColor(batteryLabel, batteryValue, "%", paint, canvas, batteryRightX, batteryY - labelSpacing - altitudeHeight, oldTypeface, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize, textColor);
		
		drawPausedOverlay(canvas, paint);
		paint.setTypeface(oldTypeface);
	}
	
	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// gpsEnabled is recomputed every frame and treated as false when there is no GPSManager
		// instance.
		if(GPSManager.getInstance()!=null && GPSManager.getInstance().isRunning())
			gpsEnabled=true;
		else
			gpsEnabled=false;
		// isLandscape picks the layout each frame, and portraitMode records which one was last
		// used.
		if(!isLandscape()){ // portrait mode
			if(!portraitMode)
				portraitMode = true;
			// Any NullPointerException thrown while drawing is caught and ignored. The frame then
			// keeps whatever was drawn before the exception.
			try{
				drawPortrait(canvas);
			}
			catch(NullPointerException e){}
		}
		else{// landscape mode
			if(portraitMode)
				portraitMode = false;
			try{
				drawLandscape(canvas);
			}
			catch(NullPointerException e){}
		}
	}
	

}
