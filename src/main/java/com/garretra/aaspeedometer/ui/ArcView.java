/*
 * Draws a speedometer screen: a cyan gradient background, a filled circle, and two thick stroked
 * arcs that paint background color over the upper corners. On top of this it draws a heading
 * arrow, the current speed in a digital typeface, and its unit label. onDraw refreshes the
 * GPS-enabled flag on every frame before calling drawPortrait. All geometry is laid out in a
 * logical space 480 units tall, which the canvas matrix scales to the real view. xCoords, yCoords
 * and maskBounds are reused scratch buffers for every circle computed within a frame.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;

public class ArcView extends SpeedometerView {
	/**
	 * Scratch points passed to circumcircle; overwritten three times per frame.
	 */
	float[] xCoords = new float[3];
	float[] yCoords = new float[3];
	RectF maskBounds = new RectF();

	public ArcView(Context context) {
		super(context);
		initResources();
	}

	public ArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	private void initResources() {

		getResources();
		paint = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		backgroundColor = SpeedometerSettings
				.getSpeedometerBackgroundColor();
	}

	/**
	 * Every value after the concat is in logical units, e.g. a 960-pixel-tall view gives
	 * scaleFactor 2 and a logical height of 480.
	 */
	private void drawPortrait(Canvas canvas) {

		final float scaleFactor = getHeight() / 480f;

		// Flipped display: mirror horizontally and turn upside down
		if (isHudMode()) {
			matrix.setScale(-scaleFactor, scaleFactor);
			matrix.postTranslate(viewWidth, 0);
			matrix.postRotate(180, viewWidth / 2, viewHeight / 2);
		} else {
			matrix.setScale(scaleFactor, scaleFactor);
		}

		setBackgroundColor(backgroundColor);

		canvas.concat(matrix);

		updateFromGps();

		float width = getWidth() / scaleFactor;
		float height = getHeight() / scaleFactor;

		float cx = width / 2;
		float cy = height / 2;
		// With logical height 480: cy is 240, gradientEnd 400, and circleTop below is 180.
		float gradientEnd = cy + (height / 3);

		Choice reading = UnitConverter.copyReading(speedGauge);

		LinearGradient gradient = new LinearGradient(0, 0, 0, gradientEnd, 0xFF00C5EF,
				backgroundColor, Shader.TileMode.CLAMP);

		paint.setShader(gradient);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setShader(null);

		paint.setStrokeWidth(1f);

		xCoords[0] = cx;
		xCoords[1] = cx - (width / 2) + 20;
		xCoords[2] = cx + (width / 2) - 20;

		float circleTop = cy - (height / 8);
		yCoords[0] = circleTop;
		yCoords[1] = gradientEnd;
		yCoords[2] = yCoords[1];

		// Circle through the top-centre point and two points 20 units in from each side at
		// gradientEnd; elements 0, 1 and 2 serve as centre x, centre y and radius.
		float[] circle = circumcircle(xCoords, yCoords);

		paint.setColor(backgroundColor);

		canvas.drawCircle(circle[0], circle[1], circle[2], paint);

		xCoords[0] = cx;
		xCoords[1] = cx + (width / 6);
		xCoords[2] = cx + (width / 2) - 20;

		yCoords[0] = 20;
		yCoords[1] = cy - (height / 4);
		yCoords[2] = gradientEnd;

		circle = circumcircle(xCoords, yCoords);

		// The bounds are grown by half the stroke width, so a stroke as wide as the view has its
		// inner edge exactly on the computed circle and covers everything outside it.
		maskBounds.left = circle[0] - circle[2] - (height / 2);
		maskBounds.right = circle[0] + circle[2] + (height / 2);
		maskBounds.top = circle[1] - circle[2] - (height / 2);
		maskBounds.bottom = circle[1] + circle[2] + (height / 2);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(height);

		// Sweeps from 0 to -90 degrees, masking the upper-right quadrant outside the right-hand
		// circle.
		canvas.drawArc(maskBounds, 0, -90, false, paint);

		xCoords[0] = cx;
		xCoords[1] = cx - (width / 6);
		xCoords[2] = cx - (width / 2) + 20;

		yCoords[0] = 20;
		yCoords[1] = cy - (height / 4);
		yCoords[2] = gradientEnd;

		circle = circumcircle(xCoords, yCoords);

		maskBounds.left = circle[0] - circle[2] - (height / 2);
		maskBounds.right = circle[0] + circle[2] + (height / 2);
		maskBounds.top = circle[1] - circle[2] - (height / 2);
		maskBounds.bottom = circle[1] + circle[2] + (height / 2);

		// Mirror of the right-hand arc, masking the upper-left quadrant.
		canvas.drawArc(maskBounds, 180, 90, false, paint);

		paint.setStyle(Paint.Style.FILL);

		if (gpsEnabled && hasFix) {
			paint.setColor(0xFFFF0066);

			// Converts a compass bearing to a math angle in radians, e.g. bearing 0 gives pi/2
			// (up), bearing 90 gives 0.
			float rotation = (90f - GPSManager.getInstance().getBearing()) * (float) Math.PI / 180f;

			// Centred at y 100 for circleTop 180, with sizes 26.7 and 80 from the gap between
			// circleTop and 20.
			DrawingHelper.drawTriangle(cx, (circleTop + 20) / 2,
					rotation, (circleTop - 20) / 6,
					(circleTop - 20) / 2, paint, canvas);
		}

		// Without GPS the arrow points straight up
		if (!gpsEnabled) {
			paint.setColor(0xFFFF0066);

			float rotation = (float) Math.PI / 2f;

			DrawingHelper.drawTriangle(cx, (circleTop + 20) / 2,
					rotation, (circleTop - 20) / 6, (circleTop - 20) / 2,
					paint, canvas);
		}

		String speedText;
		// Speeds below 10 may show a decimal unless whole numbers are chosen; 10 and above are
		// always whole.
		if (reading.getValue() < 10) {
			if (SpeedometerSettings.isSpeedWholeNumber()) {
				speedText = TimeFormat.toIntString(reading.getValue());
			} else {
				speedText = TimeFormat.formatDouble(reading.getValue());
			}
		} else {
			speedText = TimeFormat.toIntString(reading.getValue());
		}

		textPadding = 5;
		String unit = reading.getLabel();

		paint.setTextSize(400);

		// Width is measured on the masked form of the speed text, not on the text itself, at text
		// size 400.
		TextBounds bounds = DrawingHelper.measureText(TimeFormat.maskDigits(speedText),
				paint);
		bounds.getHeight();

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1f);
		paint.setColor(reading.getColor());
		Typeface originalTypeface = paint.getTypeface();
		paint.setTypeface(digitalTypeface);

		int w = bounds.getWidth();
		int h = bounds.getHeight();

		// Centres the number horizontally; its baseline sits half the text height below the
		// vertical middle.
		float x = cx - w / 2;
		float y = h / 2 + height / 2;

		DrawingHelper.drawSpacedText(x, y, speedText, paint, canvas);

		paint.setTextSize(45);

		// The typeface is restored so the unit label uses the default font.
		paint.setTypeface(originalTypeface);

		canvas.drawText(unit, x + w + textPadding * 4, y, paint);

		drawPausedOverlay(canvas, paint);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Recomputed each frame so a stopped or absent GPS manager switches to the fixed upward
		// arrow.
		if (GPSManager.getInstance() != null
				&& GPSManager.getInstance().isRunning()) {
			gpsEnabled = true;
		} else {
			gpsEnabled = false;
		}

		drawPortrait(canvas);
	}

}
