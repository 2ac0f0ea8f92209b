/*
 * Draws a round speed gauge: ticks every 10 degrees along a 280-degree arc, lit with a
 * start-to-end colour gradient up to the current speed, plus the speed number, its unit and the
 * scale maximum. updateSpeed stores new values in a shared Choice and triggers a redraw, and
 * onDraw derives every position from the view size on each call.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;

import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;

public class SpeedometerView2 extends ComponentView {

	/**
	 * Starting values only; onDraw replaces the centre and dial radius from the view size each
	 * time.
	 */
	float centerX = 120;

	float centerY = centerX;

	float radius = centerX - 20;

	float tickMarkOffset = 10;

	/**
	 * Degrees with canvas y growing downward, so the arc runs clockwise from lower left to lower
	 * right, leaving a gap at the bottom.
	 */
	float startAngle = -230;

	float endAngle = 50;

	float speedOffset = 0;

	float dialRadius = 120;

	float tickLength = 5;

	float tickStrokeWidth = 2;

	int majorTickInterval = 5;

	int padding = 15;

	private int startColor = Color.rgb(114, 214, 101);

	private int endColor = Color.rgb(205, 10, 10);

	private Choice speed = UnitConverter
			.toSpeedReadingFromSettings(0);

	private int backGroundColor = Color.BLACK;

	private int tickColor = Color.rgb(51, 51, 51);

	/**
	 * onDraw doubles this until it reaches the speed and nothing here lowers it again: speed 300
	 * takes it 140, 280, 560.
	 */
	float maxSpeed = 140f;

	public SpeedometerView2(Context context, AbsoluteLayout.LayoutParams params,
			ComponentData data, boolean designMode) {
		super(context, params, data, designMode);
	}

	// Raises the HSV value of the color by 0.2, capped at 1.
	private int lightenColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] = (float) (hsv[2] + 0.2);
		hsv[2] = Math.min(hsv[2], 1.0f);
		return Color.HSVToColor(hsv);
	}

	/**
	 * The shifts pull out red, green and blue; alpha is dropped, so the result is opaque. ratio
	 * weights color1: ratio 1 gives color1, and ratio 0.5 turns reds 114 and 205 into 159.
	 */
	private int blendColors(int color1, int color2, float ratio) {
		int r1 = (color1 >> 16) & 0xff;
		int g1 = (color1 >> 8) & 0xff;
		int b1 = (color1 >> 0) & 0xff;

		int r2 = (color2 >> 16) & 0xff;
		int g2 = (color2 >> 8) & 0xff;
		int b2 = (color2 >> 0) & 0xff;
		int r3 = Math.min((int) (r1 * ratio + r2 * (1-ratio)), 255);
		int g3 = Math.min( (int) (g1 * ratio + g2 * (1-ratio)), 255);
		int b3 = Math.min( (int) (b1 * ratio + b2 * (1-ratio)), 255);
		return Color.rgb(r3, g3, b3);
	}

	/**
	 * Invalidates only when the value or the unit label differs, avoiding redraws for repeated
	 * readings.
	 */
	public void updateSpeed(float newSpeed, String unit) {
		if (newSpeed != speed.getValue() || !speed.getLabel().equals(unit)) {
			speed.setValue(newSpeed);
			speed.setLabel(unit);
			invalidate();
		}
	}

	public int getBackGroundColor() {
		return backGroundColor;
	}

	public int getEndColor() {
		return endColor;
	}

	/**
	 * Returns the same Choice that updateSpeed changes and onDraw reads.
	 */
	public Choice getSpeed() {
		return speed;
	}

	public int getStartColor() {
		return startColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		while (maxSpeed < speed.getValue()) {
			maxSpeed *= 2;
		}
		viewWidth = getWidth();
		viewHeight = getHeight();
		// Half the smaller side less padding: a 360 by 300 view gives 150 - 15 = 135.
		dialRadius = Math.min(viewWidth,
				viewHeight) / 2 - padding;
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		canvas.drawColor(backgroundColor);
		// Text and tick sizes are laid out for a 360-pixel-wide view and scale linearly; a
		// 720-pixel width doubles them.
		float scale = viewWidth / 360.0f;
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(35 * scale);
		float widthRatio = 1.0f;

		// Speed maps linearly onto the arc: 70 of 140 gives -230 + 0.5 * 280 = -90, straight up;
		// the added 0.001 rad keeps a tick exactly at the needle counted as reached despite float
		// rounding.
		float currentAngle = startAngle + ((speed.getValue())
				/ (maxSpeed - speedOffset)) * (endAngle - startAngle);
		float currentAngleRad = currentAngle * 3.1415927f / 180.0f + 0.001f;
		int tickCount = 0;
		// Small margin so the float-accumulated loop angle still reaches the final tick at 50
		// degrees.
		float endAngleRad = (float) (endAngle * Math.PI / 180.0 + 0.0001);
		// Ticks every 2 degrees; a tick is drawn on every fifth step
		for (float angle = startAngle * 3.1415927f / 180.0f; angle <= endAngleRad; angle = (float) (angle + 2 * Math.PI / 180.0)) {
			// Every fifth 2-degree step gives a tick each 10 degrees: tickCount 0, 5, through 140,
			// 29 ticks in all.
			if (tickCount % 5 == 0) {
				tickLength = (26 * scale) * widthRatio;
				paint.setStrokeWidth(10 * scale);
				float startX = (float) (centerX + (dialRadius
						- 0)
						* Math.cos(angle));
				float startY = (float) (centerY + (dialRadius
						- 0)
						* Math.sin(angle));
				float endX = (float) (centerX + (dialRadius
						- 0 - tickLength)
						* Math.cos(angle));
				float endY = (float) (centerY + (dialRadius
						- 0 - tickLength)
						* Math.sin(angle));
				float endX2 = (float) (centerX + (dialRadius
						- 0 - tickLength - 4 * widthRatio)
						* Math.cos(angle));
				float endY2 = (float) (centerY + (dialRadius
						- 0 - tickLength - 4 * widthRatio)
						* Math.sin(angle));
				// Ticks up to the needle are lit; at speed 0.1 or below none are, not even the
				// first.
				if (angle <= currentAngleRad && speed.getValue() > 0.1) {
					// (endAngle - startAngle) / 2 is 140, the step count, so ratio falls from 1 to
					// 0: tick 0 gets startColor, tickCount 70 an even blend, the last tick
					// endColor.
					float ratio = 1.0f
							- tickCount
							/ ((endAngle - startAngle) / 2.0f);
					paint.setColor(blendColors(startColor, endColor, ratio));
					canvas.drawLine(startX, startY, endX, endY,
							paint);
				} else {
					paint.setColor(tickColor);
					canvas.drawLine(startX, startY, endX, endY,
							paint);
				}
			}
			tickCount++;
		}

		paint.setColor(textColor);

		String text;
		if (SpeedometerSettings.isSpeedWholeNumber()) {
			text = TimeFormat.toIntString(speed.getValue());
		} else {
			text = TimeFormat.truncateString(speed.getValue(), 3);
		}
		paint.setTextSize(135 * scale);
		TextBounds bounds = DrawingHelper.measureText(TimeFormat
				.maskDigits(text), paint);
		float height = bounds.getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		// Centred horizontally and raised by dialRadius/8 above the vertical centre.
		canvas.drawText(text, centerX - bounds.getWidth() / 2, centerY
				+ bounds.getHeight() / 2 - dialRadius / 8, paint);
		text = speed.getLabel();
		paint.setTextSize(18 * scale);
		bounds = DrawingHelper.measureText(text, paint);
		// The unit label sits half the dial radius above centre, the maximum below at 0.7 of the
		// radius.
		canvas.drawText(text, centerX - bounds.getWidth() / 2, centerY
				- dialRadius / 2, paint);

		paint.setTextSize(30 * scale);
		String maxSpeedText = "/ " + (int) maxSpeed;
		bounds = DrawingHelper.measureText(maxSpeedText, paint);
		canvas.drawText(maxSpeedText, centerX - bounds.getWidth() / 2, centerY
				+ dialRadius * 0.7f, paint);

		paint.setColor(Color.WHITE);
		drawResizeHandle(canvas);
	}

	/**
	 * Also derives tickColor, the unlit tick colour, as the lightened version of the given colour.
	 */
	public void setBackGroundColor(int color) {
		backGroundColor = color;
		tickColor = lightenColor(color);
		invalidate();
	}

	public void setEndColor(int color) {
		endColor = color;
		invalidate();
	}

	public void setStartColor(int color) {
		startColor = color;
		invalidate();
	}

}
