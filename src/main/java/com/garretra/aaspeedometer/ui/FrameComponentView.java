/*
 * Holds a FrameLayout reference next to the inherited ComponentView behaviour and leaves drawing
 * to the superclass unchanged; the reference stays null until setFrameLayout is called.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

public class FrameComponentView extends ComponentView
{
	/**
	 * Only ever set and read by callers; this class neither creates nor uses it itself.
	 */
	private FrameLayout frameLayout;
	
	public FrameComponentView(Context context, AbsoluteLayout.LayoutParams params, ComponentData componentData, boolean designMode)
	{
		super(context, params, componentData, designMode);
	}

	public FrameLayout getFrameLayout()
	{
		return frameLayout;
	}	

	@Override
	protected void onDraw(Canvas canvas)
	{		
		super.onDraw(canvas);		
	}

	public void setFrameLayout(FrameLayout frameLayout)
	{
		this.frameLayout = frameLayout;
	}
}
