/*
 * Draws the word "GPS" followed by four bars of rising height, filling bars up to the current
 * level and outlining the rest. The text size is fitted to the view once, on the first draw, and
 * then reused. setLevel redraws only when the level actually changes.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;

import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;

public class GpsSignalView extends ComponentView {


	/**
	 * Index of the highest filled bar: 0 fills one bar, 3 fills all four, and the default 2 fills
	 * three.
	 */
	private int level = 2;

	private int barStrokeWidth = 2;

	private float lineSpacing = 1.4f;
	


	public GpsSignalView(Context context, AbsoluteLayout.LayoutParams params, ComponentData data,
			boolean designMode) {
		super(context, params, data, designMode);
		barStrokeWidth = (int) DrawingHelper.dpToPx(2, context);
	}

	@Override
	protected void fitTextToBounds(int widthBounds, int heightBounds) {
		paint.setTypeface(typeface);
		calcSizeText = "GPS";
		textSize = paint.getTextSize();
		TextBounds bounds = DrawingHelper.measureTextBounds(calcSizeText,
				paint);
		float lineHeight = (bounds.getHeight()) * lineSpacing;
		// Needed width is text width plus a quarter-height gap plus lineHeight, because the four
		// bars and three gaps are seven bar widths of lineHeight/7, totalling lineHeight;
		// shrinking stops at size 2.
		while ((bounds.getWidth() + bounds.getHeight() / 4.0f + lineHeight > widthBounds || bounds
				.getHeight() > heightBounds)
				&& textSize >= 2) {
			textSize--;
			paint.setTextSize(textSize);
			bounds = DrawingHelper.measureTextBounds(calcSizeText,
					paint);
			lineHeight = (bounds.getHeight()) * lineSpacing;
		}
		
		// Grows while both width and height still fit, so it ends at the first size that does not;
		// the 95 percent scale follows, with a floor of 1.
		while (bounds.getWidth() + bounds.getHeight() / 4.0f + lineHeight < widthBounds
				&& bounds.getHeight() < heightBounds) {
			textSize++;
			paint.setTextSize(textSize);
			bounds = DrawingHelper.measureTextBounds(calcSizeText,
					paint);
			lineHeight = (bounds.getHeight()) * lineSpacing;
		}
		textSize *= 0.95f;
		textSize = Math.max(textSize, 1.0f);
	}

	public int getLevel() {
		return level;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getWidth();
		viewHeight = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		canvas.drawColor(backgroundColor);
		paint.setColor(textColor);
		paint.setTypeface(typeface);
		// Fitting runs only while textSized is false, after which the stored textSize is reused on
		// every draw.
		if (!textSized) {
			fitTextToBounds(viewWidth, viewHeight);
			textSized = true;
		}
		paint.setTextSize(textSize);
		text = "GPS";
		TextBounds bounds = DrawingHelper.measureTextBounds(text, paint);
		float lineHeight = (bounds.getHeight()) * lineSpacing;
		float offset = bounds.getHeight() / 4.0f + bounds.getWidth();
		float barWidth = lineHeight / 7;
		canvas.drawText(text, 0, bounds.getHeight(), paint);
		// Filled bars up to the current level
		for (int i = 0; i <= level; i++) {
			// Bar i's top is (3 - i) quarter text heights down and every bottom is the baseline,
			// so bar 0 is a quarter tall and bar 3 full height; each bar moves offset two bar
			// widths, leaving an equal gap.
			canvas.drawRect(offset, (3 - i) * (bounds.getHeight() / 4.0f), offset
					+ barWidth, bounds.getHeight(), paint);
			offset += barWidth * 2;

		}
		// Outlined bars for the remaining levels
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(barStrokeWidth);
		for (int i = level + 1; i < 4; i++) {
			float top = (3 - i) * (bounds.getHeight() / 4.0f);
			// Inset by half the stroke width on the top and right, so the outline stroke stays
			// inside the bar's area.
			canvas.drawRect(offset, barStrokeWidth/2 + top , offset
					+ barWidth - barStrokeWidth/2, bounds.getHeight(), paint);
			offset += barWidth * 2;

		}
		drawResizeHandle(canvas);

		
	}

	public void setLevel(int level) {
		if (this.level != level) {
			this.level = level;
			invalidate();
		}
	}

}
