/*
 * Draws a speedometer dashboard as an Android view: a 260-degree speed dial with a needle, a small
 * compass disc, an odometer, and readouts for max and moving-average speed, altitude, accuracy,
 * battery and trip time. onDraw works out whether GPSManager is running, then picks drawPortrait
 * or drawLandscape from the view's aspect ratio. Each layout builds a matrix that scales a
 * 480-unit design square to the view (flipped in HUD mode), calls updateFromGps to pull the latest
 * Choice readings, and paints in a fixed order so that later layers cover earlier ones. One Paint
 * is shared and mutated throughout, so steps set the style, stroke, color and size they need
 * before drawing. Both layouts finish with drawPausedOverlay, which draws in pixel coordinates.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.FontCache;
import com.garretra.middletier.utility.TimeFormat;

/**
 * isHudMode comes from HudView; here it only decides whether the drawing matrix and the overlay
 * box are flipped.
 */
public class SpeedometerView extends HudView {

	float centerX=120;
	float centerY=120;
	float defaultRadius=100;
	float ringGap=10;
	/**
	 * Canvas angles are in degrees, clockwise from the 3 o'clock direction. Going from -220 (the
	 * same as 140, lower left) to 40 (lower right) gives a 260-degree dial that passes over the
	 * top, leaving a gap at the bottom that the layouts cut off.
	 */
	float startAngle=-220;
	float endAngle =40;
	float minValue = 0;
	/**
	 * Reloaded from settings at the start of every frame. Readings are mapped onto the dial as
	 * value / (maxSpeed - minValue), so a maxSpeed of 0 divides by zero and gives an infinite or
	 * NaN angle.
	 */
	float maxSpeed;
	/**
	 * Recomputed each frame as 480 / 2 - 15 = 225 design units.
	 */
	float radius=120;
	float tickLength=5;
	float borderWidth=2;
	int textPadding=5;

	/**
	 * Gauge geometry is laid out in this 480 by 480 space, and the matrix built in each draw
	 * method maps it to view pixels.
	 */
	final float designWidth=480;
	final float designHeight=480;
	
	int margin=15;

	Paint paint;
	
	Typeface digitalTypeface;
	
	RectF arcBounds;
	/**
	 * A single static matrix serves every instance. Each draw method resets it with setScale
	 * before concatenating it, so no transform carries over from one frame to the next.
	 */
	static Matrix matrix = new Matrix();
	
	float ringRatio=0.85f;
	
	/**
	 * These four sizes and textPadding are overwritten by both draw methods on every frame, so the
	 * initial values here only matter before the first draw.
	 */
	int labelTextSize=12;
	int valueTextSize=40;
	int unitTextSize=12;
	int labelSpacing=25;
	
	String maxSpeedLabel;
	private String movingAvgLabel;
	String altitudeLabel;
	String accuracyLabel;
	String batteryLabel;
	String elapsedTimeLabel;
	
	int batteryLevel;
	/**
	 * Starting at 0 makes the first battery check in a draw method pass, so the level is read on
	 * the first frame and then at most once every 60000 ms.
	 */
	long lastUpdateTime=0;
	
	int viewWidth, viewHeight;
	
	/**
	 * Static, so it is shared by all instances; each constructor's initResources overwrites it
	 * with the current setting.
	 */
	public static int backgroundColor;
	
	public SpeedometerView(Context context) {
		super(context);
		arcBounds = new RectF();
		initResources();
	}

	public SpeedometerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcBounds = new RectF();
		initResources();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Uses the parent's size when it is EXACTLY, the smaller of the screen width and the spec when
	 * it is AT_MOST, and the full screen width when it is UNSPECIFIED. For example, AT_MOST 600 on
	 * a 1080-wide screen gives 600.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for the child
			result = specSize;
		} else {
			// The screen size is only looked up when the parent has not fixed the size.
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int screenWidth = display.getWidth();
			if (specMode == MeasureSpec.AT_MOST) {
				// Child can specify size up to parent size
				result = Math.min(screenWidth, specSize);
			} else {
				// Parent can specify child to be whatever it wants
				result = screenWidth;
			}
		}

		return result;
	}

	/**
	 * Mirrors measureWidth, using the screen height for the AT_MOST and UNSPECIFIED cases.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for the child
			result = specSize;
		} else {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int screenHeight = display.getHeight();
			if (specMode == MeasureSpec.AT_MOST) {
				// Child can specify size up to parent size
				result = Math.min(screenHeight, specSize);
			} else {
				// Parent can specify child to be whatever it wants
				result = screenHeight;
			}
		}

		return result;
	}

	/**
	 * Runs from both constructors before any drawing. It sets up the shared Paint and the digital
	 * typeface (falling back to Typeface.DEFAULT), and caches the localized label strings so that
	 * draw calls do not fetch resources.
	 */
	private void initResources() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		paint.setStrokeWidth(1);
		paint.setStyle(Style.STROKE);
		digitalTypeface = FontCache.loadFont(getContext().getAssets(), "DigitalClock.ttf",
				Typeface.DEFAULT);

		final Resources res = getResources();

		maxSpeedLabel = res.getString(StringIds.maxSpeedLabel3);
		movingAvgLabel = res.getString(StringIds.movingAvgLabel);
		altitudeLabel = res.getString(StringIds.altitudeLabel);
		accuracyLabel = res.getString(StringIds.accuracyLabel);
		batteryLabel = res.getString(StringIds.batteryLevelLabel);
		elapsedTimeLabel = res.getString(StringIds.elapsedTimeLabel);

		
		backgroundColor = SpeedometerSettings.getSpeedometerBackgroundColor();

	}

	protected boolean portraitMode = true;
	/**
	 * Each gauge starts as a zero reading built from the unit settings, so the draw methods always
	 * have a Choice to read before GPSManager supplies one. updateFromGps only replaces a gauge
	 * when the manager returns a non-null value.
	 */
	protected Choice speedGauge = UnitConverter.toSpeedReadingFromSettings(0);
	protected Choice maxSpeedGauge = UnitConverter.toSpeedReadingFromSettings(0);
	protected Choice movingAvgGauge = UnitConverter.toSpeedReadingFromSettings(0);
	protected Choice odometerGauge = UnitConverter.toDistanceReadingFromSettings(0);
	protected Choice altitudeGauge = UnitConverter.toAltitudeReading(0);
	protected Choice accuracyGauge = UnitConverter.toAltitudeReading(0);
	protected boolean hasFix = false;
	protected long elapsedTime = 0;
	protected float gpsAccuracy = 0;
	protected boolean gpsEnabled = false;
	
	/**
	 * Refreshed from settings at the start of each updateFromGps, so a settings change shows up on
	 * the next frame.
	 */
	protected int textColor = SpeedometerSettings.getSpeedometerTextColor();

	
	
	 /**
	  * The colors are ARGB ints whose top byte is alpha; speedArcColor's 0x88 alpha makes the
	  * speed arc partly transparent over the ticks.
	  */
	 private int bezelColor = 0xFFE88D22;
	 private int needleColor = 0xFF2ECC64;
	 private int ringColor = 0xFFFA8214;
	 private int speedArcColor = 0x880F5092;
	 private int maxSpeedArcColor = 0xFFED4120;
	 private int movingAvgArcColor = 0xFF2ECC64;
	 /**
	  * Set by setDisplayAvgMaxArc. When true and the max speed is above 0, both layouts draw the
	  * thin max and average arcs and push the tick ring inward.
	  */
	 private boolean showAvgMaxArc = false;
	 
	/**
	 * When true, updateFromGps overwrites the readings with fixed sample values after any GPS
	 * update.
	 */
	protected boolean demoMode = false;

	/**
	 * Draws nothing unless GPS is enabled and either paused or without a fix. Paused takes
	 * priority over the lost-signal message.
	 */
	protected void drawPausedOverlay(Canvas canvas, Paint textPaint) {
		String pausedMessage = "";

		if (gpsEnabled) {
			if (GPSManager.getInstance().isPaused()) {
				pausedMessage = AppStrings.getString(StringIds.paused);
			} else {
				if (!GPSManager.getInstance().isGpsFixed()) {
					pausedMessage = AppStrings.getString(StringIds.gpsSignalLost);
				} else {
					// Signal is present, nothing to show
					return;
				}
			}
			// Every Paint property changed below and the canvas matrix are captured here, so the
			// caller's Paint and the design-space transform come back unchanged.
			int oldColor = textPaint.getColor();
			float oldTextSize = textPaint.getTextSize();
			Typeface oldTypeface = textPaint.getTypeface();
			Style oldStyle = textPaint.getStyle();
			float oldStrokeWidth = textPaint.getStrokeWidth();
			Matrix oldMatrix = canvas.getMatrix();
			textPaint.setTextSize(45);
			textPaint.setTypeface(Typeface.DEFAULT);
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(1);

			TextBounds tb = DrawingHelper.measureText(pausedMessage, textPaint);

			// The text box is centered in view pixels, not design units, because the canvas matrix
			// is replaced below.
			int textHPos = this.getWidth() / 2 - tb.getWidth() / 2;
			int textVPos = this.getHeight() / 2 - tb.getHeight() / 2;

			RectF rect = new RectF();
			rect.left = textHPos - 20;
			rect.top = textVPos - 20;
			rect.bottom = textVPos + tb.getHeight() + 20;
			rect.right = textHPos + tb.getWidth() + 20;

			textPaint.setColor(0xFF333333);

			Matrix boxMatrix = new Matrix();

			// In HUD mode the box is mirrored vertically about its own center, which keeps it in
			// place while flipping it to match the flipped gauge.
			if (isHudMode()) {
				boxMatrix.postScale(1, -1, (rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2);
			}
			// setMatrix replaces the design-space scale concatenated by the draw method. The
			// 45-unit text and 20-pixel padding are therefore in raw pixels, whatever the scale.
			canvas.setMatrix(boxMatrix);

			canvas.drawRoundRect(rect, 10, 10, textPaint);

			textPaint.setColor(0xFFFFB20D);
			canvas.drawText(pausedMessage, this.getWidth() / 2 - tb.getWidth() / 2, this.getHeight() / 2
					+ tb.getHeight() / 2, textPaint);

			textPaint.setColor(oldColor);
			textPaint.setTextSize(oldTextSize);
			textPaint.setTypeface(oldTypeface);
			textPaint.setStyle(oldStyle);
			textPaint.setStrokeWidth(oldStrokeWidth);

			canvas.setMatrix(oldMatrix);
		}
	}

	/**
	 * Used when the view is taller than it is wide. The gauge is centered at design point (240,
	 * 240), with the stat rows below the cut line. Geometry is set up first, then readings are
	 * refreshed, then layers are drawn from the back: bezel, optional arcs, ticks, speed, speed
	 * arc, side readouts, needle, compass, odometer, cover strip, stats and overlay.
	 */
	private void drawPortrait(Canvas canvas) {
		maxSpeed = SpeedometerSettings.getMaxSpeed();
		
		viewWidth = getWidth();
		viewHeight = getHeight();
		
		// radius of the gauge in design coordinates
		radius = (Math.min(designWidth, designHeight) / 2) - margin;

		float newX;
		float newY;
		float scaleRatio;
		float scaledRadius;
	
		// Because width is at most height here, this works out to a scale of width / 480. For
		// example, a 1080 by 1920 view gives 540 - 15 * 1080 / 480 = 506.25, and 506.25 / 225 =
		// 2.25.
		scaledRadius = (Math.min(viewWidth, viewHeight) / 2) - margin
				* viewWidth / designWidth;

		newX = designWidth / 2;
		newY = designHeight / 2;
		scaleRatio = scaledRadius / radius;
	
		// Mirroring x, shifting by the view width, then rotating 180 degrees about the center
		// sends (x, y) to (s·x, height - s·y). The net effect is a vertical flip of the scaled
		// gauge.
		if (isHudMode()) {
			matrix.setScale(-scaleRatio, scaleRatio);

			matrix.postTranslate(viewWidth / 2 + newX * scaleRatio, -viewWidth / 2 + newY * scaleRatio);
			matrix.postRotate(180, viewWidth / 2, viewHeight / 2);
			
		} else {

			matrix.setScale(scaleRatio, scaleRatio);

			// With scaleRatio equal to width / 480, 240 * scaleRatio equals width / 2, so both
			// translations are 0 for a view whose width is the smaller side (in the 1080-wide
			// example, -540 + 540).
			matrix.postTranslate(-viewWidth / 2 + newX * scaleRatio, -viewWidth / 2 + newY * scaleRatio);
		}
		this.centerX=newX;
		this.centerY=newY;

		// The view width in design units, used to right-align the stat readouts; it is 480 when
		// scaleRatio is width / 480.
		float canvasRealWidth = getWidth() / scaleRatio;
		canvas.concat(matrix);

		this.setBackgroundColor(backgroundColor);

		// Must run before any gauge value is read below, and after the matrix is set up, since it
		// also refreshes textColor.
		updateFromGps();

		paint.setStyle(Style.STROKE);
		int arcMargin=0;
		paint.setStrokeWidth(8);
		paint.setColor(bezelColor);
		// Radius plus 4 with an 8-wide stroke puts the inner edge of the bezel exactly on the dial
		// radius.
		canvas.drawCircle(centerX, centerY, radius+4, paint);
		
		if(showAvgMaxArc && maxSpeedGauge.getValue()>0){
			float angle = (startAngle + maxSpeedGauge.getValue()
					/ (maxSpeed - minValue) * (endAngle - startAngle))
					* (float) Math.PI / 180;
			// Insetting by 3 with a 6-wide stroke puts the outer edge of these arcs on the dial
			// radius.
			arcBounds.bottom = centerY + radius -3;
			arcBounds.left = centerX - radius + 3 ;
			arcBounds.right = centerX + radius -3 ;
			arcBounds.top = centerY - radius + 3;
			
			float arcAngle = angle * 180 / (float) Math.PI - startAngle;
			paint.setColor(maxSpeedArcColor);
			paint.setStrokeWidth(6);
			paint.setStyle(Style.STROKE);
			canvas.drawArc(arcBounds, startAngle, arcAngle, false, paint);
			
			angle = (startAngle + movingAvgGauge.getValue()
					/ (maxSpeed - minValue) * (endAngle - startAngle))
					* (float) Math.PI / 180;
			arcAngle = angle * 180 / (float) Math.PI - startAngle;
			paint.setColor(movingAvgArcColor);
			canvas.drawArc(arcBounds, startAngle, arcAngle, false, paint);
			// The 6-unit width of the max and average arcs; the ticks, labels and speed arc are
			// all pulled inward by it so they do not overlap.
			arcMargin=6;
		}
		
		paint.setStyle(Style.FILL);
		paint.setTextSize(19);

		// Maps speed linearly onto the dial in radians. For example, with maxSpeed 130 and speed
		// 65: -220 + 0.5 * 260 = -90 degrees, straight up. Speeds above maxSpeed give angles past
		// endAngle, and nothing here clamps them.
		float currAngle = (startAngle + speedGauge.getValue() / (maxSpeed - minValue)
				* (endAngle - startAngle)) * (float) Math.PI / 180;

		
		//Draw outerest divisions, one every 2 degrees
		int markStep = (int) (maxSpeed / 13f);

		// markStep, computed above, divides maxSpeed into 13 label steps and truncates to an int;
		// with maxSpeed 130 the 14 labels read 0, 10, … 130.
		int labelIndx=0;

		int indx = 0;
		// Steps 2 degrees (π/90) from -220 to 40, which is 131 ticks with indx 0 to 130. The
		// 0.0001 tolerance allows for float rounding in the running sum so that the final tick at
		// endAngle is still drawn.
		for (float i = startAngle * (float) Math.PI / 180; i <= endAngle * Math.PI / 180 + 0.0001; i = (float) (i + Math.PI / 90), indx++) {

			// Every 10th tick (20 degrees) is a long, labelled major tick; every 5th is a medium
			// one; the rest are short.
			if (indx % 10 == 0) {
				tickLength = 22;
				paint.setColor(0xFF1DB0E6);
				paint.setStrokeWidth(5);
			} else if (indx % 5 == 0) {
				tickLength = 19;
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(4);
			} else {
				tickLength = 16;
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(2);
			}
			
			float startX = (float) (centerX + (radius-arcMargin) * Math.cos(i));
			float startY = (float) (centerY + (radius-arcMargin) * Math.sin(i));
			float stopX = (float) (centerX + (radius-arcMargin - tickLength) * Math.cos(i));
			float stopY = (float) (centerY + (radius-arcMargin - tickLength) * Math.sin(i));
			
			// The label anchor sits 4 units inside the inner end of the tick.
			float labelX = (float) (centerX + (radius-arcMargin - tickLength-4) * Math.cos(i));
			float labelY = (float) (centerY + (radius-arcMargin - tickLength-4) * Math.sin(i));
			
			canvas.drawLine(startX, startY, stopX, stopY, paint);

			if (indx % 10 == 0) {
				// labelIndx counts major ticks, so label n is n * markStep, and there are 14
				// labels from 0 to 13 * markStep.
				String markValue = markStep * labelIndx + "";
				TextBounds tb = DrawingHelper.measureText(markValue, paint);

				float markWidth = tb.getWidth();
				float markHeight = tb.getHeight();

				// The label box is pulled back along the ray by delta, the distance at which its
				// half-width or half-height, whichever comes first, meets the ray. 10000 stands in
				// when cos or sin is zero, so that axis never wins. At −180° (cos −1, sin near 0)
				// delta is markWidth/2, moving the box one half-width inward.
				double deltaX = 10000;
				double deltaY = 10000;
				if (Math.cos(i) > 0) {
					deltaX =  (markWidth/2)/ (Math.cos(i) );
				} else if (Math.cos(i) < 0) {
					deltaX = -(markWidth/2) / Math.cos(i);
				} 
				if (Math.sin(i) > 0) {
					deltaY = (markHeight/2) /( Math.sin(i));
				} else if (Math.sin(i) < 0) {
					deltaY = -(markHeight/2) / Math.sin(i);
				} 
				
				double delta = Math.min(deltaX, deltaY);

				
				paint.setColor(textColor);
				paint.setStrokeWidth(1);
				// drawText takes the baseline, so the box centre is shifted by −markWidth/2 and
				// +markHeight/2.
				canvas.drawText(markValue, (float) (labelX-Math.cos(i)*delta - markWidth/2),
						(float) (labelY-delta*Math.sin(i) +  markHeight/2), paint);
				labelIndx++;
			}

		}

		// /
		// / drawing top value
		// /
		paint.setColor(speedGauge.getColor());
		String speed;
		// The whole-number setting picks between an integer string and a value truncated to 4
		// characters. The same choice is repeated for max, average and odometer.
		if(SpeedometerSettings.isSpeedWholeNumber()){
			speed = TimeFormat.toIntString(speedGauge.getValue());
		} else{	
			speed = TimeFormat.truncateString(speedGauge.getValue(),4);
		}

		paint.setTextSize(110);
		TextBounds tb = DrawingHelper.measureText(TimeFormat.maskDigits(speed), paint);

		float textHeight = tb.getHeight();
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		Typeface oldTf = paint.getTypeface();
		paint.setTypeface(digitalTypeface);
		// The speed is centered horizontally using the measured width, with its baseline at 240 -
		// 75 + 5 = 170 design units.
		DrawingHelper.drawColoredText(centerX - tb.getWidth() / 2, centerY - radius / 3 +5, speed, paint,
				canvas, speedGauge.getColor(), backgroundColor);

		String unit = speedGauge.getLabel();
		paint.setTextSize(18);
		paint.setTypeface(oldTf);
		tb = DrawingHelper.measureText(unit, paint);
		// The unit label goes above the big digits, offset by their measured height.
		canvas.drawText(unit, centerX - tb.getWidth() / 2, centerY - radius / 3 - textHeight+20, paint);

		// /
		// / painting gauge arc
		// /
		
		arcBounds.bottom = centerY + radius - 22f / 2 - arcMargin;
		// Insetting by half the 22-unit stroke puts the outer edge of the speed arc on the dial
		// radius, less arcMargin.
		arcBounds.left = centerX - radius + 22f / 2 + arcMargin ;
		arcBounds.right = centerX + radius - 22f / 2 - arcMargin ;
		arcBounds.top = centerY - radius + 22f / 2 + arcMargin;
		// The sweep runs from startAngle to the needle angle; in the 65-of-130 example it is -90 -
		// (-220) = 130 degrees.
		float arcAngle = 180 * currAngle / (float) Math.PI - startAngle;
		paint.setColor(speedArcColor);
		paint.setStrokeWidth(22);
		paint.setStyle(Style.STROKE);
		canvas.drawArc(arcBounds, startAngle, arcAngle, false, paint);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);

		// / max and average speeds

		float newSmallCircleRadius = (radius / 3 - 10);

		// newSmallCircleRadius, computed just above, is 225 / 3 - 10 = 65 design units. It sizes
		// the compass disc and spaces the side readouts from it.
		String maxSpeed = "";
		String avgSpeed = "";
		
		if(SpeedometerSettings.isSpeedWholeNumber()){
			maxSpeed = TimeFormat.toIntString(maxSpeedGauge.getValue());
		} else{	
			maxSpeed = TimeFormat.truncateString(maxSpeedGauge.getValue(),4);
		}
		
		int newMargin=5;
		
		// The returned Point gives width and height; here they are used to center the readout
		// vertically on centerY in the call with true below.
		Point p = DrawingHelper.drawMultilineTextWithColor(maxSpeedLabel,maxSpeed,"", paint,
				canvas, 0, 0, oldTf, digitalTypeface, textPadding, false,14,45,14,textColor);
		float w =p.x;
		float h=p.y;

		// Max speed goes to the right of the compass disc, its left edge at centerX + 65 + 5.
		DrawingHelper.drawMultilineTextWithColor(maxSpeedLabel,maxSpeed,"", paint,
				canvas, centerX + newSmallCircleRadius + newMargin,
				centerY - h / 2, oldTf, digitalTypeface, textPadding, true,14,45,14,textColor);


		if(SpeedometerSettings.isSpeedWholeNumber()){
			avgSpeed = TimeFormat.toIntString(movingAvgGauge.getValue());
		} else{	
			avgSpeed = TimeFormat.truncateString(movingAvgGauge.getValue(),4);
		}

		p =DrawingHelper.drawMultilineTextWithColor(movingAvgLabel,avgSpeed,"", paint,
				canvas,
				0, 0, oldTf, digitalTypeface, textPadding, false,14,45,14,textColor);
		w =p.x;
		h=p.y;

		// Average speed is right-aligned so that its right edge sits at centerX - 65 - 5, using
		// the measured width w.
		DrawingHelper
				.drawMultilineTextWithColor(
						movingAvgLabel,avgSpeed,"", paint,
						canvas,
						centerX - newSmallCircleRadius - newMargin - w,
						centerY - h / 2, oldTf, digitalTypeface, textPadding, true,14,45,14,textColor);




		// / Draw needle
		paint.setColor(ringColor);
		paint.setStrokeWidth(6);
		// The needle runs from the center to radius - 10 along currAngle. The disc drawn next
		// covers its inner part, so this order must be kept.
		DrawingHelper.drawArrow(centerX, centerY, currAngle, radius - 10, 0, 30,
				paint, canvas);
		paint.setColor(backgroundColor);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		// The disc is filled with the background color over the needle, before the ring outline,
		// N, direction triangle and ring ticks are drawn on it.
		canvas.drawCircle(centerX, centerY, newSmallCircleRadius, paint);

		// / draw the ring
		paint.setColor(0xFFC2C5CB);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawCircle(centerX, centerY, newSmallCircleRadius, paint);


		// / draw N sign

		paint.setTextSize(18);
		paint.setStrokeWidth(1);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		tb = DrawingHelper.measureText("N", paint);
		float nWidth = tb.getWidth();
		float x = centerX - nWidth / 2;
		float y = centerY - newSmallCircleRadius;
		// N sits just inside the top of the compass ring: its baseline is the text height plus 6
		// below the ring's top point.
		canvas.drawText("N", x, tb.getHeight() + y + 6, paint);
		
		

		// / draw direction triangle
		if (hasFix &&  gpsEnabled) {
			// / draw direction
			paint.setColor(needleColor);

			// The direction triangle is only drawn with a GPS fix, at (90 - bearing) degrees
			// converted to radians.
			DrawingHelper.drawTriangle(
					centerX,
					centerY,
					(90 - GPSManager.getInstance().getBearing())
							* (float) Math.PI / 180, 40, 10, paint, canvas);
		}

		if (!gpsEnabled) {
			paint.setColor(needleColor);

			// Without GPS the triangle is drawn at a fixed angle of π/2.
			DrawingHelper.drawTriangle(centerX, centerY, (float) Math.PI / 2, 40, 10,
					paint, canvas);

		}
		// / draw divisions on the ring

		tickLength = 3;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
			
		// Sixteen ticks every π/8 (22.5 degrees) around the compass ring, with even ticks 6 units
		// long and odd ticks 3.
		for (int i = 0; i < 16; i++) {
			if (i % 2 == 0) {
				tickLength = 6;
			} else {
				tickLength = 3;
			}
			canvas.drawLine(
					(float) (centerX + newSmallCircleRadius * Math.cos(i
							* (float) Math.PI / 8)),
					(float) (centerY + newSmallCircleRadius * Math.sin(i
							* (float) Math.PI / 8)),
					(float) (centerX + (newSmallCircleRadius - tickLength)
							* Math.cos(i * (float) Math.PI / 8)),
					(float) (centerY + (newSmallCircleRadius - tickLength)
							* Math.sin(i * (float) Math.PI / 8)), paint);
		}

		// / miles
		String miles;
		paint.setColor(SpeedometerSettings.getSpeedometerTextColor());
		paint.setStrokeWidth(2);
		// When the unit setting is 3, the odometer always shows the integer part, whatever the
		// whole-number setting says.
		if(SpeedometerSettings.getUnit() != 3){
			if(SpeedometerSettings.isSpeedWholeNumber()){
				miles = TimeFormat.toIntString(odometerGauge.getValue());
			} else{	
				miles = TimeFormat.truncateString(odometerGauge.getValue(),4);
			}
		}
		else{
			miles = String.valueOf((int) odometerGauge.getValue());
		}

		paint.setTextSize(60);

		paint.setTypeface(digitalTypeface);
		tb = DrawingHelper.measureText(TimeFormat.maskDigits(miles), paint);
		x = centerX - tb.getWidth() / 2;
		// The odometer baseline sits below the compass: 240 + 75 + text height + 10. Its unit is
		// drawn after it, textPadding to the right.
		y = centerY + radius / 3 + tb.getHeight() + 10;
		canvas.drawText(miles, x, y, paint);
		x = tb.getWidth() + x;
		String milesUnit =odometerGauge.getLabel();
		paint.setTextSize(20);
		paint.setTypeface(oldTf);
		canvas.drawText(milesUnit, x + textPadding, y, paint);

		// This is how far below center the dial's ends lie: 225 · sin(-220°) ≈ 144.6 design units.
		double arcEndDrop = this.radius
				* Math.sin(this.startAngle * Math.PI / 180);

		// / cover the space below the gauge

		this.paint.setColor(backgroundColor);
		this.paint.setStyle(Paint.Style.FILL);
		
		// Fills everything from about 5 units below the dial's end points to the bottom of the
		// design square, hiding the bezel's lower part so the stat rows have a clear area.
		canvas.drawRect(0, (float) (centerY + Math.abs(arcEndDrop) + 5), designWidth, designHeight,
				paint);

		// / draw top line
		this.paint.setColor(bezelColor);
		this.paint.setStrokeWidth(8);
		// 225 · cos(-220°) ≈ -172.4, so the line spans about 176.4 units either side of center,
		// joining the two dial end points plus 4.
		float lineHalfWidth = (float) (this.radius * Math.cos(this.startAngle * Math.PI / 180));
		float startY = (float) (centerY + Math.abs(arcEndDrop) + 2);
		canvas.drawLine(centerX - Math.abs(lineHalfWidth) - 4, startY, 4 + (Math.abs(lineHalfWidth)
				+ centerX), startY, paint);

		int newLabelTextSize = 18;
		int newValueTextSize = 60;
		int newUnitTextSize = 18;
		int newLabelSpacing = 5;
		int newTextPadding = 2;

		float scaleMask = 1f;

		// With scaleMask 1 these are the plain portrait sizes; the products exist only to allow a
		// scale factor.
		labelSpacing = (int) (scaleMask * newLabelSpacing);
		labelTextSize = (int) (scaleMask * newLabelTextSize);
		valueTextSize = (int) (scaleMask * newValueTextSize);
		unitTextSize = (int) (scaleMask * newUnitTextSize);
		textPadding = (int) (scaleMask * newTextPadding);

		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextSize(9);

		paint.setColor(Color.WHITE);

		// / draw altitude
		x = getPaddingLeft();
		// The first stat row starts 18 units below the horizontal line at startY, with altitude at
		// the left padding.
		y = getPaddingTop() + startY + 18;
		p = DrawingHelper.drawMultilineTextWithColor(altitudeLabel,
				TimeFormat.toIntString(altitudeGauge.getValue()),
				altitudeGauge.getLabel(), paint,
				canvas, x, y, oldTf, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize,textColor);
		w =p.x;

		DrawingHelper.drawMultilineTextWithColor(altitudeLabel,
				TimeFormat.toIntString(altitudeGauge.getValue()),
				altitudeGauge.getLabel(), paint,
				canvas, x, y, oldTf, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize,textColor);

		x = x + (labelSpacing + w);

		// / draw Accuracy
		String accuracyValue = TimeFormat.toIntString(accuracyGauge.getValue());
		String accuracyUnit = accuracyGauge.getLabel();

		p = DrawingHelper.drawMultilineTextWithColor(accuracyLabel, accuracyValue, accuracyUnit,
				paint, canvas, x, y, oldTf, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize,textColor);
		w =p.x;
		h=p.y;


		// Accuracy is right-aligned: its measured width is subtracted from the design-space width
		// less margin and padding.
		x = canvasRealWidth - margin - textPadding - w;


		DrawingHelper.drawMultilineTextWithColor(accuracyLabel, accuracyValue, accuracyUnit,
				paint, canvas, x, y, oldTf, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize,textColor);

		// The second row, battery and elapsed time, goes below the first by the first row's height
		// plus twice labelSpacing.
		y = y + h + labelSpacing * 2;
		x = getPaddingLeft();

		// battery level is refreshed at most once a minute
		long currentTime=System.currentTimeMillis();
		// In portrait the battery is only re-read while GPS is running, and at most once every
		// 60000 ms; otherwise the last value is shown.
		if(gpsEnabled && currentTime-lastUpdateTime>60000){
			lastUpdateTime=currentTime;
			batteryLevel  = (int) GPSManager.getInstance().getBatteryLevel();
		}
		String batteryLevelLabel = "" + batteryLevel;
		// Levels below 20 switch the Paint to red before the battery readout is drawn.
		if (batteryLevel < 20) {
			paint.setColor(0xFFFF0000);
		}

		DrawingHelper.drawMultilineTextWithColor(batteryLabel, batteryLevelLabel, "%",
				paint, canvas, 0, 0, oldTf, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize,textColor);

		DrawingHelper.drawMultilineTextWithColor(batteryLabel, batteryLevelLabel, "%",
				paint, canvas, x, y, oldTf, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize,textColor);

		paint.setColor(0xFFFFFFFF);


		String elapsedTimeValue = TimeFormat.formatDuration(elapsedTime);

		p = DrawingHelper.drawMultilineTextWithColor(
				elapsedTimeLabel, elapsedTimeValue, "", paint, canvas,
				x, y, oldTf, digitalTypeface, textPadding, false, labelTextSize,
				valueTextSize, unitTextSize, textColor);
		w =p.x;

		x = canvasRealWidth - margin - textPadding - w;
		DrawingHelper.drawMultilineTextWithColor(
				elapsedTimeLabel, elapsedTimeValue, "", paint, canvas,
				x, y, oldTf, digitalTypeface, textPadding, true, labelTextSize,
				valueTextSize, unitTextSize, textColor);

		
		// Drawn last so that it covers the gauge. It swaps in its own matrix and restores it
		// afterwards.
		drawPausedOverlay(canvas, paint);

		// Resets color, stroke and typeface so that the next frame starts from a known Paint.
		paint.setColor(0xFFFFFFFF);
		paint.setStrokeWidth(1);
		paint.setTypeface(oldTf);

	}

	// solves the two linear equations of the perpendicular bisectors of three points;
	// returns center x, center y and radius
	protected float[] circumcircle(float[] x, float[] y) {
		// The perpendicular bisector of two points gives a linear equation dx·x + dy·y = k. Two
		// such equations, for points 0–1 and 1–2, are solved by Cramer's rule. For example, (0,0),
		// (2,0) and (0,2) give the center (1, 1) and radius √2 ≈ 1.414.
		float dx01 = (x[0] - x[1]) * -2;
		float dy01 = (y[0] - y[1]) * -2;
		float k01 = x[0] * x[0] - x[1] * x[1] + y[0] * y[0] - y[1] * y[1];
		float dx12 = (x[1] - x[2]) * -2;
		float dy12 = (y[1] - y[2]) * -2;
		float k12 = x[1] * x[1] - x[2] * x[2] + y[1] * y[1] - y[2] * y[2];

		// Collinear points make the denominator zero; float division then yields an infinity or
		// NaN rather than throwing.
		float x0 = (dy01 * k12 - dy12 * k01) / (dy12 * dx01 - dy01 * dx12);
		float y0 = (k12 * dx01 - k01 * dx12) / (dy01 * dx12 - dx01 * dy12);
		return new float[] { x0, y0,
				(float) Math.sqrt((x[0] - x0) * (x[0] - x0) + (y[0] - y0) * (y[0] - y0)) };
	}

	/**
	 * Called once per frame by each layout after the matrix is set and before any gauge is read.
	 * It copies the manager's current readings into the fields that the draw code uses.
	 */
	protected void updateFromGps() {
		
		textColor = SpeedometerSettings.getSpeedometerTextColor();
		
		// gpsEnabled is set by onDraw just before the layout runs, so this reflects the current
		// frame.
		if (gpsEnabled) {
			GPSManager manager = GPSManager.getInstance();

			// / fill driving data
			if (manager.getSpeedValue() != null) {
				// A null reading keeps the previous Choice, so the dial holds its last value
				// instead of dropping to zero. Accuracy is only refreshed together with speed.
				speedGauge = manager.getSpeedValue();
				gpsAccuracy = manager.getGpsAccuracy();
			}
			if (manager.getMaxSpeedValue() != null) {
				maxSpeedGauge = manager.getMaxSpeedValue();
			}
			if (manager.getAverageSpeedValue() != null) {
				movingAvgGauge = manager.getAverageSpeedValue();
			}
			if (manager.getDistanceValue() != null) {
				odometerGauge = manager.getDistanceValue();
			}
			if (manager.getAltitudeValue() != null) {
				altitudeGauge = manager.getAltitudeValue();
			}
			if (manager.getAccuracyValue() != null) {
				accuracyGauge = manager.getAccuracyValue();
			}
			hasFix = manager.hasGpsFix();

			elapsedTime = manager.getTripDuration();
		} else {
			// With GPS off, the speed keeps its last value but its color is reset to the text
			// color setting.
			speedGauge.setColor(SpeedometerSettings.getSpeedometerTextColor());
		}
		
		// Runs after the GPS copy, so in demo mode these fixed values win even while GPS is
		// running.
		if(demoMode){
			maxSpeedGauge.setValue(80);
			movingAvgGauge.setValue(45);
			speedGauge.setValue(50);
			odometerGauge.setValue(53);
			altitudeGauge.setValue(1023);
			accuracyGauge.setValue(13);
			elapsedTime= 2000000;
			
			batteryLevel = 90;
		}
	}

	/**
	 * A square view counts as landscape. The method also overwrites viewWidth and viewHeight with
	 * the current size.
	 */
	protected boolean isLandscape() {
		viewWidth = getWidth();
		viewHeight = getHeight();

		return viewHeight <= viewWidth;
	}

	/**
	 * Returns 0 unless the manager is running and has a fixed last location that carries an
	 * accuracy value.
	 */
	protected int getGPSStrength() {
		int gpsStrength = 0;

		GPSManager manager = GPSManager.getInstance();
		if (manager != null && manager.isRunning()) {
			if (manager.getLastLocation() != null && manager.isGpsFixed() && manager.getLastLocation().hasAccuracy()) {
				float accuracy = manager.getLastLocation().getAccuracy();
				// Accuracy in metres maps linearly so that 2.75 m gives 100 and 100 m gives 0. For
				// example, 10 m gives (90 · 100 / 97.25) = 92. Accuracy worse than 100 m gives a
				// negative value.
				if (accuracy <= 2.75)
					gpsStrength = 100;
				else
					gpsStrength = (int) ((100 - accuracy) * 100 / 97.25);
			}
		}

		return gpsStrength;
	}

	/**
	 * Used when width is at least height. The gauge is centered horizontally and sized to the view
	 * height, with the four stat readouts in the corners. The drawing order matches drawPortrait.
	 */
	private void drawLandscape(Canvas canvas) {
		maxSpeed = SpeedometerSettings.getMaxSpeed();

		viewWidth = getWidth();
		viewHeight = getHeight();
		// The swap lets the portrait formula below use the shorter side, so the first scaleRatio
		// is height / 480.
		int temp = viewWidth;
		viewWidth = viewHeight;
		viewHeight = temp;

		radius = Math.min(designWidth, designHeight) / 2 - margin;

		float scaledRadius = (Math.min(viewWidth, viewHeight) / 2)
				- margin * viewWidth / designWidth;

		float scaleRatio = scaledRadius / radius;
		
		
		double arcEndDrop = this.radius
		* Math.sin(this.startAngle * Math.PI / 180);
		
		// scale so that the visible part of the gauge fits the height
		double defaultRadius = scaleRatio * 2 * this.radius;
		// The scale is raised so that the visible part of the dial fits the height, from the top
		// of the circle to the cut line (225 + 144.6 + 5 ≈ 374.6 units). For example, in a 1920 by
		// 1080 view 2.25 becomes 2.25 · 450 / 374.6 ≈ 2.70.
		double realRadius = this.radius+ Math.abs(arcEndDrop) + 5;
		scaleRatio=(float)(defaultRadius/realRadius);
		
		// The view size in design units (about 710 by 400 in the example). centerX centers the
		// dial horizontally, while centerY stays at 240.
		float canvasWidth = getWidth() / scaleRatio;
		float canvasHeight = getHeight() / scaleRatio;
		this.centerX = canvasWidth / 2;
		this.centerY = designHeight / 2;

		// As in portrait, mirroring, shifting by the width and rotating 180 degrees leaves a
		// vertical flip, (x, y) to (s·x, height - s·y).
		if (isHudMode()) {
			matrix.setScale(-scaleRatio, scaleRatio);

			matrix.postTranslate(getWidth(), 0);
			matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
		} else {
			matrix.setScale(scaleRatio, scaleRatio);
		}

		canvas.concat(matrix);
		this.setBackgroundColor(backgroundColor);

		
		updateFromGps();
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xFF0B268B);
		// An extra 4-wide circle on the dial radius, drawn under the bezel; only landscape draws
		// it.
		canvas.drawCircle(centerX, centerY, radius, paint);

		int arcMargin = 0;
		paint.setStrokeWidth(8);
		paint.setColor(bezelColor);
		canvas.drawCircle(centerX, centerY, radius+4, paint);

		if(showAvgMaxArc && maxSpeedGauge.getValue()>0){
			float angle = (startAngle + maxSpeedGauge.getValue()
					/ (maxSpeed - minValue) * (endAngle - startAngle))
					* (float) Math.PI / 180;
			arcBounds.bottom = centerY + radius -3;
			arcBounds.left = centerX - radius + 3 ;
			arcBounds.right = centerX + radius -3 ;
			arcBounds.top = centerY - radius + 3;
			
			float arcAngle = angle * 180 / (float) Math.PI - startAngle;
			paint.setColor(maxSpeedArcColor);
			paint.setStrokeWidth(6);
			paint.setStyle(Style.STROKE);
			canvas.drawArc(arcBounds, startAngle, arcAngle, false, paint);
			
			angle = (startAngle + movingAvgGauge.getValue()
					/ (maxSpeed - minValue) * (endAngle - startAngle))
					* (float) Math.PI / 180;
			arcAngle = angle * 180 / (float) Math.PI - startAngle;
			paint.setColor(movingAvgArcColor);
			canvas.drawArc(arcBounds, startAngle, arcAngle, false, paint);
			arcMargin=6;
		}
		
		
		paint.setStyle(Style.FILL);
		paint.setTextSize(19);

		// The needle angle uses the same linear mapping as in portrait.
		float currAngle = (startAngle + speedGauge.getValue() / (maxSpeed - minValue)
				* (endAngle - startAngle)) * (float) Math.PI / 180;

		// / Draw divisions, one every 2 degrees
		
		int markStep = (int) (maxSpeed / 13f);

		int labelIndx=0;
		
		int indx = 0;
		// The same 131-tick loop as in portrait, using the landscape centerX.
		for (float i = startAngle * (float) Math.PI / 180; i <= endAngle * Math.PI / 180 + 0.0001; i = (float) (i + Math.PI / 90), indx++) {

			if (indx % 10 == 0) {
				tickLength = 22;
				paint.setColor(0xFF1DB0E6);
				paint.setStrokeWidth(5);
			} else if (indx % 5 == 0) {
				tickLength = 19;
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(4);
			} else {
				tickLength = 16;
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(2);
			}
			
			float startX = (float) (centerX + (radius-arcMargin) * Math.cos(i));
			float startY = (float) (centerY + (radius-arcMargin) * Math.sin(i));
			float stopX = (float) (centerX + (radius-arcMargin - tickLength) * Math.cos(i));
			float stopY = (float) (centerY + (radius-arcMargin - tickLength) * Math.sin(i));
			
			float labelX = (float) (centerX + (radius-arcMargin - tickLength-4) * Math.cos(i));
			float labelY = (float) (centerY + (radius-arcMargin - tickLength-4) * Math.sin(i));
			
			canvas.drawLine(startX, startY, stopX, stopY, paint);

			if (indx % 10 == 0) {
				String markValue = markStep * labelIndx + "";
				TextBounds tb = DrawingHelper.measureText(markValue, paint);
				
				float markWidth = tb.getWidth();
				float markHeight = tb.getHeight();

				// The same label pull-back as in portrait: the smaller of the two distances at
				// which the label's half-width or half-height meets the ray.
				double deltaX = 10000;
				double deltaY = 10000;
				if (Math.cos(i) > 0) {
					deltaX =  (markWidth/2)/  (Math.cos(i) );
				} else if (Math.cos(i) < 0) {
					deltaX = -(markWidth/2) / Math.cos(i);
				} 
				if (Math.sin(i) > 0) {
					deltaY = (markHeight/2) /( Math.sin(i));
				} else if (Math.sin(i) < 0) {
					deltaY = -(markHeight/2) / Math.sin(i);
				} 
				
				double delta = Math.min(deltaX, deltaY);

				paint.setColor(textColor);
				paint.setStrokeWidth(1);
				canvas.drawText(markValue, (float) (labelX-Math.cos(i)*delta - markWidth/2),
						(float) (labelY-delta*Math.sin(i) +  markHeight/2), paint);
				labelIndx++;
			}

		}

		paint.setColor(speedGauge.getColor());

		// / drawing top value
		String speed;
		if(SpeedometerSettings.isSpeedWholeNumber()){
			speed = TimeFormat.toIntString(speedGauge.getValue());
		} else{	
			speed = TimeFormat.truncateString(speedGauge.getValue(),4);
		}
		
		paint.setTextSize(110);
		

		TextBounds tb = DrawingHelper.measureText(TimeFormat.maskDigits(speed), paint);
		

		float textHeight = tb.getHeight();
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		Typeface oldTf = paint.getTypeface();
		paint.setTypeface(digitalTypeface);
		DrawingHelper.drawColoredText(centerX - tb.getWidth() / 2, centerY - radius / 3 +5, speed, paint,
				canvas, speedGauge.getColor(), backgroundColor);

		String unit = speedGauge.getLabel();
		paint.setTextSize(18);
		paint.setTypeface(oldTf);
		tb = DrawingHelper.measureText(unit, paint);
		canvas.drawText(unit, centerX - tb.getWidth() / 2, centerY - radius / 3 - textHeight+20, paint);

		// /
		// / painting gauge arc
		// /
		arcBounds.bottom = centerY + radius - 22f / 2 - arcMargin;
		arcBounds.left = centerX - radius + 22f / 2 + arcMargin ;
		arcBounds.right = centerX + radius - 22f / 2 - arcMargin ;
		arcBounds.top =centerY - radius + 22f / 2 + arcMargin;
		float arcAngle = 180 * currAngle / (float) Math.PI - startAngle;
		paint.setColor(speedArcColor);
		paint.setStrokeWidth(22);
		paint.setStyle(Style.STROKE);
		canvas.drawArc(arcBounds, startAngle, arcAngle, false, paint);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);

		// / max and average speeds

		float newSmallCircleRadius = (radius / 3 - 10);
		String maxSpeed = "";
		String avgSpeed = "";
		
		if(SpeedometerSettings.isSpeedWholeNumber()){
			maxSpeed = TimeFormat.toIntString(maxSpeedGauge.getValue());
		} else{	
			maxSpeed = TimeFormat.truncateString(maxSpeedGauge.getValue(),4);
		}
		
		int newMargin=5;

		Point p = DrawingHelper.drawMultilineTextWithColor(maxSpeedLabel,maxSpeed,"", paint,
				canvas, 0, 0, oldTf, digitalTypeface, textPadding, false,14,45,14,textColor);
		float w =p.x;
		float h=p.y;

		DrawingHelper.drawMultilineTextWithColor(maxSpeedLabel,maxSpeed,"", paint,
				canvas, centerX + newSmallCircleRadius + newMargin,
				centerY - h / 2, oldTf, digitalTypeface, textPadding, true,14,45,14,textColor);
	
		
		if(SpeedometerSettings.isSpeedWholeNumber()){
			avgSpeed = TimeFormat.toIntString(movingAvgGauge.getValue());
		} else{	
			avgSpeed = TimeFormat.truncateString(movingAvgGauge.getValue(),4);
		}
		
		p = DrawingHelper.drawMultilineTextWithColor(movingAvgLabel,avgSpeed,"", paint,
				canvas,
				0, 0, oldTf, digitalTypeface, textPadding, false,14,45,14,textColor);
		w =p.x;
		h=p.y;

		// / avg speed
		DrawingHelper.drawMultilineTextWithColor(movingAvgLabel,avgSpeed,"", paint,
				canvas,
				centerX - newSmallCircleRadius - newMargin - w,
				centerY - h / 2, oldTf, digitalTypeface, textPadding, true,14,45,14,textColor);

		// / Draw needle
		paint.setColor(ringColor);
		paint.setStrokeWidth(6);
		DrawingHelper.drawArrow(centerX, centerY, currAngle, radius - 10, 0, 30,
				paint, canvas);
		paint.setColor(backgroundColor);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		canvas.drawCircle(centerX, centerY, newSmallCircleRadius, paint);

		// / draw the ring
		paint.setColor(0xFFC2C5CB);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawCircle(centerX, centerY, newSmallCircleRadius, paint);

		// / draw N sign

		paint.setTextSize(18);
		paint.setStrokeWidth(1);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		tb = DrawingHelper.measureText("N", paint);
		float nWidth = tb.getWidth();
		float x = centerX - nWidth / 2;
		float y = centerY - newSmallCircleRadius;
		canvas.drawText("N", x, tb.getHeight() + y + 6, paint);
		
		

		// / draw direction triangle
		if (hasFix && gpsEnabled) {
			// / draw direction
			paint.setColor(needleColor);

			DrawingHelper.drawTriangle(
					centerX,
					centerY,
					(90 - GPSManager.getInstance().getBearing())
							* (float) Math.PI / 180, 40, 10, paint, canvas);
		}

		if (!gpsEnabled) {
			paint.setColor(needleColor);

			DrawingHelper.drawTriangle(centerX, centerY, (float) Math.PI / 2, 40, 10,
					paint, canvas);
		}
		// / draw divisions on the ring

		tickLength = 3;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
			
		for (int i = 0; i < 16; i++) {
			if (i % 2 == 0) {
				tickLength = 6;
			} else {
				tickLength = 3;
			}
			canvas.drawLine(
					(float) (centerX + newSmallCircleRadius * Math.cos(i
							* (float) Math.PI / 8)),
					(float) (centerY + newSmallCircleRadius * Math.sin(i
							* (float) Math.PI / 8)),
					(float) (centerX + (newSmallCircleRadius - tickLength)
							* Math.cos(i * (float) Math.PI / 8)),
					(float) (centerY + (newSmallCircleRadius - tickLength)
							* Math.sin(i * (float) Math.PI / 8)), paint);
		}



		// / miles
		paint.setColor(SpeedometerSettings.getSpeedometerTextColor());
		paint.setStrokeWidth(2);
		String miles;
		if(SpeedometerSettings.getUnit() != 3){
			
			if(SpeedometerSettings.isSpeedWholeNumber()){
				miles = TimeFormat.toIntString(odometerGauge.getValue());
			} else{	
				miles = TimeFormat.truncateString(odometerGauge.getValue(),4);
			}
		}
		else{
			miles = String.valueOf((int) odometerGauge.getValue());
		}

		paint.setTextSize(60);

		paint.setTypeface(digitalTypeface);
		tb = DrawingHelper.measureText(TimeFormat.maskDigits(miles), paint);
		x = centerX - tb.getWidth() / 2;
		y = centerY + radius / 3 + tb.getHeight() + 10;
		canvas.drawText(miles, x, y, paint);
		x = tb.getWidth() + x;
		String milesUnit =odometerGauge.getLabel();
		paint.setTextSize(20);
		paint.setTypeface(oldTf);
		canvas.drawText(milesUnit, x + textPadding, y, paint);

		arcEndDrop = this.radius
				* Math.sin(this.startAngle * Math.PI / 180);

		// / fill junk space

		this.paint.setColor(backgroundColor);
		this.paint.setStyle(Paint.Style.FILL);

		// Covers the area below the dial's end points, as in portrait, so the lower stat corners
		// have a clear background.
		canvas.drawRect(0, (float) (centerY + Math.abs(arcEndDrop) + 5), viewHeight, designHeight, paint);

		// / draw top line
		this.paint.setColor(bezelColor);
		this.paint.setStrokeWidth(8);
		float lineHalfWidth = (float) (this.radius * Math.cos(this.startAngle * Math.PI / 180));
		float startY = (float) (centerY + Math.abs(arcEndDrop) + 2);
		canvas.drawLine(centerX - Math.abs(lineHalfWidth) - 4, startY, 4 + (Math.abs(lineHalfWidth)
				+ centerX), startY, paint);

		// / drawing corner stats

		int newLabelTextSize = 17;
		int newValueTextSize = 55;
		int newUnitTextSize = 17;
		int newLabelSpacing = 5;
		int newTextPadding = 2;

		float scaleMask = 1f;

		labelSpacing = (int) (scaleMask * newLabelSpacing);
		labelTextSize = (int) (scaleMask * newLabelTextSize);
		valueTextSize = (int) (scaleMask * newValueTextSize);
		unitTextSize = (int) (scaleMask * newUnitTextSize);
		textPadding = (int) (scaleMask * newTextPadding);


		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextSize(9);

		paint.setColor(Color.WHITE);

		// / draw altitude
		x = margin;
		// The corner readouts are laid out in design units, with margin from each canvas edge.
		y = margin;
		String alt = TimeFormat.toIntString(altitudeGauge.getValue());
		String altUnit = altitudeGauge.getLabel();

		// This call supplies the readout height used to put altitude in the bottom-left corner.
		p = DrawingHelper.drawMultilineTextWithColor(altitudeLabel,TimeFormat.maskDigits(alt), altUnit, paint, canvas, x, y, oldTf,
				digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize,textColor);
		h=p.y;


		x = margin;
		// canvasHeight - margin - h puts the altitude readout's bottom margin units above the
		// view's bottom edge.
		y = canvasHeight - margin - h;

		DrawingHelper.drawMultilineTextWithColor(altitudeLabel,alt, altUnit, paint, canvas, x, y, oldTf,
				digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize,textColor);

		// /draw accuracy

		x = margin;
		y = margin;
		String acc = TimeFormat.toIntString(accuracyGauge.getValue());
		String accUnit = accuracyGauge.getLabel();

		// Accuracy is drawn at the top-left corner without a separate measuring call, since its
		// position does not depend on its size.
		DrawingHelper.drawMultilineTextWithColor(accuracyLabel,acc, accUnit, paint, canvas, x, y, oldTf,
				digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize,textColor);

		// battery level is refreshed at most once a minute
		long currentTime=System.currentTimeMillis();
		// Unlike portrait, the battery is re-read whenever a manager exists, whether or not it is
		// running, still at most once every 60000 ms.
		if(GPSManager.getInstance() != null ){
			if(currentTime-lastUpdateTime>60000){
				lastUpdateTime=currentTime;
				batteryLevel  = (int) GPSManager.getInstance().getBatteryLevel();
			}
		}
		String batteryLevelLabel = "" + batteryLevel;

		p =DrawingHelper.drawMultilineTextWithColor(batteryLabel, batteryLevelLabel, "%",
				paint, canvas, 0, 0, oldTf, digitalTypeface, textPadding, false, labelTextSize, valueTextSize, unitTextSize,textColor);
		w =p.x;
		h=p.y;

		// Battery goes in the bottom-right corner, placed from its measured width and height.
		x = canvasWidth - margin-textPadding - w;
		y = canvasHeight - margin - h;

		if (batteryLevel < 20) {
			paint.setColor(0xFFFF0000);
		}

		DrawingHelper.drawMultilineTextWithColor(batteryLabel, batteryLevelLabel, "%",
				paint, canvas, x, y, oldTf, digitalTypeface, textPadding, true, labelTextSize, valueTextSize, unitTextSize,textColor);

		paint.setColor(0xFFFFFFFF);

		// ======= elapsed time

		String elapsedTimeValue = TimeFormat.formatDuration(elapsedTime);

		// The measuring call is given the masked duration, and its width right-aligns the real one
		// below.
		p =DrawingHelper.drawMultilineTextWithColor(
				elapsedTimeLabel, TimeFormat.maskDigits(elapsedTimeValue), "", paint, canvas,
				x, margin, oldTf, digitalTypeface, textPadding, false, labelTextSize,
				valueTextSize, unitTextSize, textColor);
		w =p.x;

		// Elapsed time goes in the top-right corner.
		x = canvasWidth -w-margin-textPadding;
		y = margin;

		DrawingHelper.drawMultilineTextWithColor(
				elapsedTimeLabel, elapsedTimeValue, "", paint, canvas,
				x, y, oldTf, digitalTypeface, textPadding, true, labelTextSize,
				valueTextSize, unitTextSize, textColor);

		// The overlay again comes last, so it draws over the corner readouts.
		drawPausedOverlay(canvas, paint);

		paint.setColor(0xFFFFFFFF);
		paint.setStrokeWidth(1);
		paint.setTypeface(oldTf);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// gpsEnabled is true only when a manager exists and is running. The layout and
		// updateFromGps read it on this frame.
		if (GPSManager.getInstance() != null) {
			if (GPSManager.getInstance().isRunning()) {
				gpsEnabled = true;
			} else {
				gpsEnabled = false;
			}
		} else {
			gpsEnabled = false;
		}
		// The layout is chosen on every frame, so rotating the view switches layouts without any
		// other signal. portraitMode records which layout was used last.
		if (!isLandscape()) {

			if (!portraitMode) {
				portraitMode = true;
			}
			// A NullPointerException anywhere in a layout ends that frame's drawing at that point,
			// and the view is left as drawn so far.
			try {
				drawPortrait(canvas);
			} catch (NullPointerException exp) {

			}
		} else {
			if (portraitMode) {
				portraitMode = false;
			}

			try {
				drawLandscape(canvas);
			} catch (NullPointerException exp) {

			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured size is also stored in viewWidth and viewHeight, although each draw method
		// re-reads the real size.
		this.viewWidth = measureWidth(widthMeasureSpec);
		this.viewHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(this.viewWidth, this.viewHeight);

	}
	
	/**
	 * Takes effect on the next draw; nothing here requests a redraw.
	 */
	public void setDisplayAvgMaxArc(boolean showAvgMaxArc){
		this.showAvgMaxArc=showAvgMaxArc;
	}


}
