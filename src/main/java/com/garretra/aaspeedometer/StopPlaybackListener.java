/*
 * Stop button. Setting backward makes PlaybackThread return at its next pass while currentIndex
 * stays put. Clearing paused lets the play button start a new thread from that point.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class StopPlaybackListener implements View.OnClickListener
{
    final TrackActivity activity;

    StopPlaybackListener(TrackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.paused = false;
        activity.forward = false;
        activity.backward = true;
    }
}
