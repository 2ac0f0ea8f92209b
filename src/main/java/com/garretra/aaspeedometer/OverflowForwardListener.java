/*
 * Holds the MenuOverflowClickListener whose owner shows the overflow dialog, and the main-screen
 * view that one menu row stands for.
 */
package com.garretra.aaspeedometer;

import android.view.View;

/**
 * Closes the overflow dialog first, then reuses the main-screen button's click path unchanged.
 */
class OverflowForwardListener implements View.OnClickListener {
	final MenuOverflowClickListener parent;
	private final View target;
	OverflowForwardListener(MenuOverflowClickListener parent, View target){
		this.parent = parent;
		this.target = target;
	}
	@Override
	public void onClick(View v) {
		parent.owner.alertDialog.dismiss();
		target.performClick();
	}
}
