/*
 * Draws an analog speed dial whose arc runs 280 degrees clockwise from -230 to 50 degrees and
 * opens at the bottom. It has fine ticks every 2 degrees, a number every 40 degrees, the unit text
 * above the hub and a needle for the current reading. setSpeed stores the value and unit in one
 * Choice and invalidates the view. onDraw then rebuilds all geometry from the view's current size,
 * so nothing depends on layout order. maxSpeed only grows: it doubles whenever a reading passes
 * it, and the printed numbers follow.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;

import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;

public class CompactGaugeView extends ComponentView {

	float centerX = 120;
	float centerY = 120;
	float dialRadius = 100;
	float tickGap = 10;
	float startAngle = -230;
	float endAngle = 50;
	float angleOffset = 0;
	float needleRadius = 120;
	float tickLength = 5;
	float lineWidth = 2;
	int majorTickStep = 5;
	int textMargin = 15;
	private int dialColor = 0xFFE88D22;
	private int needleColor = 0xFFDD4F43;
	
	/**
	 * Shared with callers through getSpeed; onDraw reads its value and label on every pass.
	 */
	private Choice speed = UnitConverter.toSpeedReadingFromSettings(0);
	/**
	 * Top of the scale. onDraw raises it by doubling and never lowers it, so a reading of 150
	 * lifts it to 280 and it stays there.
	 */
	float maxSpeed = 140;
	
	public CompactGaugeView(Context context, AbsoluteLayout.LayoutParams params,
			ComponentData data, boolean designMode) {
		super(context, params, data, designMode);
	}

	public void setSpeed(float speed, String unit) {
		// Skips the redraw only when both value and unit are unchanged; a difference in either one
		// updates the Choice and requests onDraw.
		if (speed == this.speed.getValue() && this.speed.getLabel().equals(unit)) return;
		
		this.speed.setValue(speed);
		this.speed.setLabel(unit);

		invalidate();
	}
	
	/**
	 * Returns the field itself, so changes made through the returned Choice show on the next draw.
	 */
	public Choice getSpeed() {
		return speed;
	}
	
	/**
	 * Widens the scale before any geometry uses it, so the needle angle and labels agree. For a
	 * reading of 300 the maximum goes 140, 280, 560.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		while (maxSpeed < speed.getValue()) maxSpeed *= 2;
		
		viewWidth = getWidth();
		viewHeight = getHeight();

		// The tick ring leaves textMargin clear at the shorter side; a 300 x 400 view gives 150 -
		// 15 = 135.
		needleRadius = Math.min(viewWidth, viewHeight) / 2  - textMargin;

		centerX = (viewWidth) / 2;
		centerY = viewHeight / 2;

		canvas.drawColor(backgroundColor);

		// Stroke widths, tick lengths and text sizes scale with width against a 360-pixel
		// reference, so a 360-wide view uses the listed numbers as they are.
		float scaling = viewWidth / 360f;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5 * scaling);
		paint.setColor(dialColor);
		// The rim sits 4 px outside the ring where the ticks start.
		canvas.drawCircle(centerX, centerY, needleRadius + 4, paint);

		paint.setStyle(Paint.Style.FILL);

		paint.setTextSize(35 * scaling);
		// Linear map from speed to degrees. With max 140, speed 0 gives -230, speed 70 gives -90,
		// which is straight up because canvas y grows downward, and speed 140 gives 50.
		float speedValueInAngle = startAngle + speed.getValue() /  (maxSpeed - angleOffset) * (endAngle - startAngle); 
		float inRadian = (speedValueInAngle) * (float) Math.PI / 180f;

		// 140 ticks give 14 major intervals. max 140 gives step 10, so labels read 0, 20, …, 140.
		int step = (int) (maxSpeed / 14);

		float angle = (startAngle) * (float) Math.PI / 180f;
		int labelIndex = 0;
		// One tick every 2 degrees, a label on every second major tick
		for (int tick = 0; angle <= ((endAngle) * Math.PI / 180) + 0.0001; tick++) {
			// Every 10th tick (20 degrees) is a long major tick in its own colour, every other 5th
			// tick a medium white one, and the rest short white ones.
			if (tick % 10 == 0) {
				tickLength = 20 * scaling;
				paint.setColor(0xFF1DB0E6);
				paint.setStrokeWidth(5 * scaling);
			} else if (tick % 5 == 0) {
				tickLength = 16 * scaling;
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(4 * scaling);
			} else {
				tickLength = 12 * scaling;
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(2 * scaling);
			}

			// Each tick runs from the ring inward by tickLength; valueX/valueY mark a point 4 px
			// further in, where the label box's edge is anchored.
			float startX = (float) (centerX + needleRadius
					* Math.cos(angle));
			float startY = (float) (centerY + needleRadius
					* Math.sin(angle));
			float endX = (float) (centerX + (needleRadius - tickLength)
					* Math.cos(angle));
			float endY = (float) (centerY + (needleRadius - tickLength)
					* Math.sin(angle));

			float valueX = (float) (centerX + (needleRadius - tickLength - 4)
					* Math.cos(angle));
			float valueY = (float) (centerY + (needleRadius - tickLength - 4)
					* Math.sin(angle));

			canvas.drawLine(startX, startY, endX, endY, paint);

			// Labels go on every 20th tick (40°). labelIndex advances by 2 so each label still equals
			// its major-tick index times step, e.g. tick 40 reads 2*2*step.
			if (tick % 20 == 0) {

				String numStr = "" + (labelIndex * step);

				TextBounds bounds = DrawingHelper.measureText(numStr, paint);

				float textWidth = bounds.getWidth();
				float textHeight = bounds.getHeight();

				// toCenter is the distance along the ray from the label box's centre to its edge:
				// half the width over |cos| or half the height over |sin|, whichever is smaller.
				// The 10000 start lets the other axis win when cos or sin is exactly zero, so at
				// angle 0 toCenter is just textWidth / 2.
				double deltaX = 10000;
				double deltaY = 10000;

				if (Math.cos(angle) > 0)
					deltaX = (textWidth / 2f) / Math.cos(angle);
				else if (Math.cos(angle) < 0)
					deltaX = (-textWidth / 2f) / Math.cos(angle);

				if (Math.sin(angle) > 0)
					deltaY = (textHeight / 2f) / Math.sin(angle);
				else if (Math.sin(angle) < 0)
					deltaY = (-textHeight / 2f) / Math.sin(angle);

				double toCenter = Math.min(deltaX, deltaY);

				paint.setColor(textColor);
				paint.setStrokeWidth(1);

				// Moves inward by toCenter to the box centre, then converts to drawText's left
				// edge and baseline by subtracting half the width and adding half the height.
				valueX = (float) (valueX - Math.cos(angle) * toCenter - textWidth / 2f);
				valueY = (float) (valueY - toCenter * Math.sin(angle) + textHeight / 2f);

				canvas.drawText(numStr, valueX, valueY, paint);

				labelIndex+=2;
			}

			// Two degrees in radians, so the loop covers the 280-degree arc in 140 steps.
			angle += 0.03490658503988659;
		}

		paint.setColor(textColor);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);

		String unitStr = speed.getLabel();
		paint.setTextSize(18 * scaling);
		TextBounds bounds = DrawingHelper.measureText(unitStr, paint);
		// The unit text is centred horizontally, with its baseline halfway between the hub and the
		// top of the ring.
		canvas.drawText(unitStr, centerX - bounds.getWidth() / 2, centerY
				- needleRadius / 2f, paint);

		paint.setColor(needleColor);
		canvas.drawCircle(centerX, centerY, 15 * scaling, paint);
		
		paint.setStrokeWidth(6 * scaling);
		// The needle uses the angle computed before the tick loop and a length 10 px short of the
		// ring, and is drawn over the hub circle.
		DrawingHelper.drawArrow(centerX, centerY, inRadian, needleRadius - 10, 0, 15 * scaling, paint, canvas);

		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);

		drawResizeHandle(canvas);
	}
}
