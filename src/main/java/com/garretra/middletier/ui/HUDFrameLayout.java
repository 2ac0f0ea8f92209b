/*
 * FrameLayout with the same vertical mirroring: when hud is true, the canvas is flipped about the
 * horizontal center line before the children are drawn.
 */
package com.garretra.middletier.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HUDFrameLayout extends FrameLayout {
	private boolean hud = false;

	public HUDFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isHud() {
		return hud;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {		
		
		if(isHud()){
			canvas.scale(1.0f, -1.0f, getWidth()>>1, getHeight()>>1);
		}
		super.dispatchDraw(canvas);
	}

	public void setHud(boolean hud) {
		// Skips invalidate when the value is unchanged, avoiding a needless redraw.
		if(hud!=this.hud){
			this.hud = hud;
			this.invalidate();
		}
		
	}

}
