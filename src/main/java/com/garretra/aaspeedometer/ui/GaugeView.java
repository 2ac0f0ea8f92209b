/*
 * Draws a full analog speedometer: a 280-degree arc from -230 to 50 degrees, open at the bottom.
 * It has a tick every 2 degrees, a number at each major tick, the unit label above the hub and a
 * needle at the current speed. setSpeed records value and unit in a single Choice and invalidates.
 * onDraw derives centre, radius and scale from the view's current size each time. The scale
 * maximum doubles as needed and never shrinks, and the printed numbers are recomputed from it.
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

public class GaugeView extends ComponentView {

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
	 * Created from the unit settings at zero; setSpeed changes it in place and getSpeed hands out
	 * this same object.
	 */
	private Choice speed = UnitConverter.toSpeedReadingFromSettings(0);
	/**
	 * Scale top in speed units; only ever doubled, in onDraw.
	 */
	float maxSpeed = 140;
	
	public GaugeView(Context context, AbsoluteLayout.LayoutParams params,
			ComponentData data, boolean designMode) {
		super(context, params, data, designMode);
	}

	public void setSpeed(float speed, String unit) {
		// A redraw is requested only when the value or the unit label differs from what is stored.
		if (speed == this.speed.getValue() && this.speed.getLabel().equals(unit)) return;
		
		this.speed.setValue(speed);
		this.speed.setLabel(unit);

		invalidate();
	}
	
	public Choice getSpeed() {
		return speed;
	}
	
	/**
	 * Widens the scale before anything is measured from it; a reading of 150 makes it 280, and the
	 * labels then step by 20.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		while (maxSpeed < speed.getValue()) maxSpeed *= 2;
		
		viewWidth = getWidth();
		viewHeight = getHeight();

		// Ring radius is half the shorter side minus textMargin, so a 240 x 320 view gives 105.
		needleRadius = Math.min(viewWidth, viewHeight) / 2  - textMargin;

		centerX = (viewWidth) / 2;
		centerY = viewHeight / 2;

		canvas.drawColor(backgroundColor);

		// Width divided by 360 scales every size, so ticks and text stay in proportion as the view
		// is resized.
		float scaling = viewWidth / 360f;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5 * scaling);
		paint.setColor(dialColor);
		canvas.drawCircle(centerX, centerY, needleRadius + 4, paint);

		paint.setStyle(Paint.Style.FILL);

		// Text is smaller than on the compact dial because a number is printed at every major
		// tick.
		paint.setTextSize(19 * scaling);
		// Degrees along the arc: speed 35 of 140 gives -230 + 0.25 * 280 = -160.
		float speedValueInAngle = startAngle + speed.getValue() /  (maxSpeed - angleOffset) * (endAngle - startAngle); 
		float inRadian = (speedValueInAngle) * (float) Math.PI / 180f;

		// 280° at 2° per tick gives 140 ticks and 15 labels, numbered 0 to 14, so max 140 gives
		// step 10 and the last label reads the maximum.
		int step = (int) (maxSpeed / 14);

		float angle = (startAngle) * (float) Math.PI / 180f;
		int labelIndex = 0;
		// One tick every 2 degrees
		for (int tick = 0; angle <= ((endAngle) * Math.PI / 180) + 0.0001; tick++) {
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

			// The outer end lies on the ring and the inner end tickLength closer to the centre;
			// the value point lies 4 px inside that, for the label.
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

			// Same test as the major ticks, so every 20 degrees carries a number equal to
			// labelIndex times step.
			if (tick % 10 == 0) {

				String numStr = "" + (labelIndex * step);

				TextBounds bounds = DrawingHelper.measureText(numStr, paint);

				float textWidth = bounds.getWidth();
				float textHeight = bounds.getHeight();

				double deltaX = 10000;
				double deltaY = 10000;

				// deltaX and deltaY are the ray lengths at which the label box, centred on the
				// ray, meets its side or its top/bottom edge; the smaller one is where the box
				// touches. The 10000 start keeps a zero cosine or sine from being chosen. Pointing
				// straight up, sin is -1 and cos is about zero, so toCenter is textHeight / 2.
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

				// Shifts from the inner anchor to the box centre, then to the left edge and
				// baseline that drawText expects.
				valueX = (float) (valueX - Math.cos(angle) * toCenter - textWidth / 2f);
				valueY = (float) (valueY - toCenter * Math.sin(angle) + textHeight / 2f);

				canvas.drawText(numStr, valueX, valueY, paint);

				labelIndex++;
			}

			// Two degrees in radians per tick.
			angle += 0.03490658503988659;
		}

		paint.setColor(textColor);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);

		String unitStr = speed.getLabel();
		paint.setTextSize(18 * scaling);
		TextBounds bounds = DrawingHelper.measureText(unitStr, paint);
		// Placed on the vertical line through the hub, half a radius above it.
		canvas.drawText(unitStr, centerX - bounds.getWidth() / 2, centerY
				- needleRadius / 2f, paint);

		paint.setColor(needleColor);
		canvas.drawCircle(centerX, centerY, 15 * scaling, paint);
		
		paint.setStrokeWidth(6 * scaling);
		// Needle from the hub toward inRadian, reaching 10 px inside the tick ring.
		DrawingHelper.drawArrow(centerX, centerY, inRadian, needleRadius - 10, 0, 15 * scaling, paint, canvas);

		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);

		// Drawn last so the resize handle sits above the dial.
		drawResizeHandle(canvas);
	}
}
