/*
 * Jumps playback to the last track point and shows it, then parks the index at 0 so the next run
 * starts from the first point. Setting finishing and forward makes any running PlaybackThread
 * exit, and clearing paused lets the start button launch a new one.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class PlaybackRestartListener implements View.OnClickListener
{
    final TrackActivity activity;

    PlaybackRestartListener(TrackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.paused = false;
        activity.forward = true;
        activity.backward = false;
        activity.finishing = true;
        activity.currentIndex = activity.points
                .size() - 1;
        activity.showCurrentPoint();
        activity.currentIndex = 0;
    }
}
