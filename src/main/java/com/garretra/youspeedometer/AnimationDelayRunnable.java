/*
 * Delayed task that, when run, tells the activity reached through its fade listener to hide its
 * buttons.
 */
package com.garretra.youspeedometer;

class AnimationDelayRunnable implements Runnable
{
    final FadeAnimationListener owner;
    AnimationDelayRunnable(final FadeAnimationListener listener)
    {
        super();
        owner = listener;
    }

    @Override
    public void run()
    {
        owner.owner.hideButtons();
    }

}
