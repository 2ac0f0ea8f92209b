/*
 * Play button. When paused is false, it marks playback running, resets to forward at 1000 ms, and
 * starts a new thread over the activity's points. When playback is already running, it only resets
 * the speed and direction.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class StartPlaybackListener implements View.OnClickListener
{
    final TrackActivity activity;

    StartPlaybackListener(TrackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!activity.paused)
        {
            activity.paused = true;
            activity.forward = false;
            activity.backward = false;
            // finishing must be cleared before startTrackThread, or the new thread's loop would
            // exit at once.
            activity.finishing = false;
            activity.intervalMillis = 1000;
            activity.reverse = false;
            activity.startTrackThread(activity.points);

        } else
        {
            activity.intervalMillis = 1000;
            activity.reverse = false;
        }
    }
}
