/*
 * Handler that redraws the current track point when it receives the message code PlaybackThread
 * posts. Drawing therefore runs on this handler's looper thread, not on the playback thread. Any
 * other message code is ignored.
 */
package com.garretra.aaspeedometer;

import android.os.Handler;
import android.os.Message;

class TrackUpdateHandler extends Handler
{
    final TrackActivity activity;

    TrackUpdateHandler(TrackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // sent by the playback thread to show the current track point
            case 9527:
                activity.showCurrentPoint();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
