/*
 * A plain View that carries one hudMode flag, false by default, set and read by callers; the flag
 * takes no part in how the view draws.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HudView extends View
{
	private boolean hudMode = false;
	
	public HudView(Context context)
	{
		super(context);		
	}

	public HudView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HudView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public boolean isHudMode()
	{
		return hudMode;
	}

	public void setHudMode(boolean hudMode)
	{
		this.hudMode = hudMode;
	}

	
}
