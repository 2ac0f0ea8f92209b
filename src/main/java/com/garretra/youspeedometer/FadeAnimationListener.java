/*
 * Animation listener that, once an animation ends, uses the activity's handler to schedule hiding
 * its buttons four seconds later; start and repeat events do nothing.
 */
package com.garretra.youspeedometer;

import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener
{
    final YouSpeedometerActivity owner;
    FadeAnimationListener(final YouSpeedometerActivity activity)
    {
        super();
        owner = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The delay is 4000 milliseconds, the unit postDelayed expects.
        owner.handler.postDelayed(new AnimationDelayRunnable(this),4000);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

}
