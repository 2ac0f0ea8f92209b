/*
 * Forward button for track playback; it changes direction or speed only while paused is true.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class PlaybackForwardListener implements View.OnClickListener
{
    final TrackActivity activity;

    PlaybackForwardListener(TrackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.paused)
        {
            // When playing in reverse, the first press switches to forward and restarts at 1000 ms
            // per point.
            if (activity.reverse)
            {
                activity.reverse = false;
                activity.intervalMillis = 1000;
            } else
            {
                // Each later press halves the step delay with a 62 ms floor: 1000, 500, 250, 125,
                // 62, then max(31, 62) stays at 62.
                activity.intervalMillis = activity.intervalMillis / 2;
                activity.intervalMillis = Math
                        .max(activity.intervalMillis, 62);
            }
        }
    }
}
