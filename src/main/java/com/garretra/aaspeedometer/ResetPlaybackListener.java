/*
 * Stops playback and returns to the first track point. Setting finishing and forward makes any
 * running PlaybackThread exit. The delay goes back to 1000 ms, and the first point is shown
 * straight away.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class ResetPlaybackListener implements View.OnClickListener
{
    final TrackActivity activity;

    ResetPlaybackListener(TrackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.paused = false;
        activity.forward = true;
        activity.backward = false;
        activity.intervalMillis = 1000;
        activity.finishing = true;
        activity.currentIndex = 0;
        activity.showCurrentPoint();
    }
}
