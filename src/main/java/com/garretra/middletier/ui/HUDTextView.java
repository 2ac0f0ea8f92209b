/*
 * TextView that draws its own text upside down when hud is set, flipping about its center; unlike
 * the HUD layouts, it mirrors only itself.
 */
package com.garretra.middletier.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.TextView;

public class HUDTextView extends TextView {

	private Matrix matrix = null;
	private boolean hud;

	public HUDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isHud() {
		return hud;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isHud()) {
			// save and restore limit the flip to this draw, so later drawing on the shared canvas
			// is not mirrored.
			canvas.save();
			int width = getWidth();
			int height = getHeight();

			canvas.scale(1.0f, -1.0f, width / 2, height / 2);
			super.onDraw(canvas);
			
			canvas.restore();

		} else {
			super.onDraw(canvas);
		}
	}

	public void setHud(boolean hud) {
		// Invalidates on every call, even when the value is unchanged.
		this.hud = hud;
		this.invalidate();
	}

}
