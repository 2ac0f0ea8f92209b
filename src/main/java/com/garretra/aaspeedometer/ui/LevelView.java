/*
 * Shows a level as a percentage beside a small battery-shaped icon whose fill height tracks the
 * level. The text size is fitted once, against the widest text "100%" plus the icon width, and
 * reused on every later draw. setLevel changes the text and requests a redraw only when the value
 * moves.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;

import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;

public class LevelView extends ComponentView {

	private int level = 100;
	private int borderWidth = 3; 

	public LevelView(Context context, AbsoluteLayout.LayoutParams params,
			ComponentData data, boolean designMode) {
		super(context, params, data, designMode);
		
		// The 3 dp default becomes pixels for the outline stroke.
		borderWidth = (int)DrawingHelper.dpToPx(borderWidth, context);
	}
	
	@Override
	protected void fitTextToBounds(int width, int height) {

		paint.setTypeface(typeface);
		calcSizeText = "100%";
		textSize = paint.getTextSize();
		TextBounds bounds = DrawingHelper.measureTextBounds(calcSizeText, paint);

		// The icon is half the text height wide and the text starts 1.5 icon widths from the left,
		// so the width needed is text width + 1.5 * rangeWidth.
		float rangeWidth = bounds.getHeight()/2f;
		
		// Shrinks one step at a time until text and icon fit, stopping near 2 so a tiny view
		// cannot drive the size to zero.
		while ((bounds.getWidth() + rangeWidth/2 + rangeWidth > width || bounds.getHeight() > height) 
				&& textSize >= 2) {
			textSize -= 1;
			paint.setTextSize(textSize);
			
			bounds = DrawingHelper.measureTextBounds(calcSizeText, paint);
			rangeWidth = bounds.getHeight()/2f;
		}
		
		// Then grows while there is room in both directions. This ends at the first size that
		// touches or passes the bounds, and the 5% cut below brings it back inside.
		while ((bounds.getWidth() + rangeWidth/2 + rangeWidth < width && bounds.getHeight() < height)) {
			textSize += 1;
			paint.setTextSize(textSize);
			
			bounds = DrawingHelper.measureTextBounds(calcSizeText, paint);
			rangeWidth = bounds.getHeight()/2f;
		}
		
		textSize *= 0.95f;
		textSize = Math.max(textSize, 1);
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
		
		if (!textSized ) {
			 fitTextToBounds(viewWidth, viewHeight);
			 textSized = true;
		}
		
		paint.setTextSize(textSize);
		
		text = level + "%";
		TextBounds bounds = DrawingHelper.measureTextBounds(text, paint);
		float rangeWidth = bounds.getHeight()/2f;
		
		// Centres the text box vertically; endHeight is the baseline at its bottom.
		int heightOffset = (viewHeight - bounds.getHeight()) /2 ;
		int endHeight = viewHeight - heightOffset;
		
		canvas.drawText(text, rangeWidth/2 + rangeWidth, endHeight, paint);
		
		// Icon fill: the top is 15% down, for the cap, plus the empty share of the remaining 85%.
		// Level 50 puts it at 0.15 + 0.5 * 0.85 = 0.575 of the text height, and level 0 leaves no
		// fill.
		canvas.drawRect(0, 
				heightOffset + (bounds.getHeight() * .15f + (1- level/100f) * bounds.getHeight() * .85f),
				rangeWidth, 
				heightOffset +bounds.getHeight(), 
				paint);
			
		// The cap covers the middle half of the icon width over the top 15%.
		canvas.drawRect(rangeWidth/4f, 
				heightOffset,  
				3* rangeWidth/4f, 
				heightOffset + bounds.getHeight() * .15f,  
				paint);
	
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		
		// A stroke is centred on its edge, so the left side starts half a stroke in to keep it
		// from being clipped at x = 0.
		canvas.drawRect(0.5f * borderWidth, 
				heightOffset + bounds.getHeight() * .15f ,  
				rangeWidth, 
				heightOffset + bounds.getHeight(), 
				paint);
	

		drawResizeHandle(canvas);
	}

	public void setLevel(int newLevel) {
		if (level != newLevel) {
			level = newLevel;
			
			text = level + "%";
			invalidate();
		}
	}
}
