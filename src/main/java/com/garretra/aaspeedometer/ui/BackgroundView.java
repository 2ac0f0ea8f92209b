/*
 * Fills its whole view with the inherited textColor on each draw and then calls drawResizeHandle;
 * it shows no text, so fitting text to bounds does nothing.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint.Style;
import android.widget.AbsoluteLayout;

public class BackgroundView extends ComponentView
{	
	public BackgroundView(Context context, AbsoluteLayout.LayoutParams params, ComponentData componentData, boolean designMode)
	{		
		super(context, params, componentData, designMode);
	}
	
	@Override
	protected void fitTextToBounds(int boundWidth, int boundHeight)
	{
		
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{		
		viewWidth = getWidth();
		viewHeight =  getHeight();
		
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		// The fill colour is textColor, not a background field, so changing the text colour
		// recolours this whole view.
		canvas.drawColor(textColor);
		
		drawResizeHandle(canvas);
	}
}
