/*
 * An animation listener for DesignActivity whose only action sets the layoutButtons view visible
 * each time an animation it is attached to ends; the start and repeat callbacks are left empty.
 */
package com.garretra.youspeedometer;

import android.view.View;
import android.view.animation.Animation;

import com.garretra.aaspeedometer.ViewIds;

/**
 * Keeps the button bar visible when the slide-in ends. A slide-out cut short by the slide-in
 * still ends and hides the bar, so it is shown again here.
 */
class ShowOnAnimationEndListener implements Animation.AnimationListener {

	final DesignActivity activity;

	ShowOnAnimationEndListener(DesignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.findViewById(ViewIds.layoutButtons).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
