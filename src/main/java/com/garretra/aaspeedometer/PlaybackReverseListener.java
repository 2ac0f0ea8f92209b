/*
 * Reverse button for track playback; like the forward button, it acts only while paused is true.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class PlaybackReverseListener implements View.OnClickListener
{
    final TrackActivity activity;

    PlaybackReverseListener(TrackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.paused)
        {
            // If already reversing, the delay is halved with a 62 ms floor; otherwise playback
            // switches to reverse and restarts at 1000 ms per point.
            if (activity.reverse)
            {
                activity.intervalMillis = activity.intervalMillis / 2;
                activity.intervalMillis = Math
                        .max(activity.intervalMillis, 62);
            } else
            {
                activity.reverse = true;
                activity.intervalMillis = 1000;
            }
        }
    }
}
