/*
 * Sets a layout to GONE once its animation ends, so it stops taking space only after the animation
 * has played; start and repeat events are ignored.
 */
package com.garretra.youspeedometer;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class HideOnAnimationEndListener implements Animation.AnimationListener {

    final DesignActivity activity;
    private final LinearLayout layout;

    HideOnAnimationEndListener(DesignActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
