/*
 * AbsoluteLayout that can draw its children mirrored top to bottom: when hud is set, dispatchDraw
 * flips the canvas vertically about the view's center before the children draw.
 */
package com.garretra.middletier.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

public class HUDAbsoluteLayout extends AbsoluteLayout {
	private boolean hud = false;

	public HUDAbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isHud() {
		return hud;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {		
		
		if(isHud()){
			// Scaling y by -1 around the center keeps the flipped content inside the bounds; >>1
			// halves each size.
			canvas.scale(1.0f, -1.0f, getWidth()>>1, getHeight()>>1);
		}
		super.dispatchDraw(canvas);
	}

	public void setHud(boolean hud) {
		// Only an actual change triggers a redraw.
		if(hud!=this.hud){
			this.hud = hud;
			this.invalidate();
		}
		
	}

}
