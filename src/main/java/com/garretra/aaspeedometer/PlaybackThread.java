/*
 * A background loop steps through the track points for playback, driven by flags on TrackActivity
 * that the button listeners change. Each pass posts a message to activity.handler so the point is
 * drawn on the handler's thread. It then sleeps intervalMillis and moves currentIndex one step in
 * the current direction. Setting forward or backward ends the loop at the top of the next pass;
 * finishing ends it there or right after the sleep.
 */
package com.garretra.aaspeedometer;

import android.os.Message;

import java.util.ArrayList;

class PlaybackThread extends Thread
{
    final TrackActivity activity;
    private final ArrayList points;

    PlaybackThread(TrackActivity activity, String label, ArrayList points)
    {
        super(label);
        this.activity = activity;
        this.points = points;
    }

    public void run()
    {
        while (!activity.finishing)
        {
            if (activity.forward)
            {
                activity.currentIndex = 0;
                return;
            } else if (activity.backward)
            {
                return;
            }
            Message message = Message.obtain(activity.handler,
                    9527);
            message.what = 9527;
            activity.handler.sendMessage(message);
            try
            {
                // intervalMillis is read afresh on every pass, so speed changes from the buttons
                // take effect at the next step.
                Thread.sleep(activity.intervalMillis);
            } catch (Exception e)
            {

            }
            // stop and go to end set finishing and the index while this thread sleeps
            if (activity.finishing) break;
            // Reverse with the index already at 0 falls through to the end-of-track reset below.
            if (activity.reverse)
            {
                if (activity.currentIndex > 0)
                {
                    activity.currentIndex--;
                    continue;
                }
            } else if (activity.currentIndex < points.size())
            {
                activity.currentIndex++;
                continue;
            }
            // reached either end of the track
            activity.paused = false;
            activity.forward = true;
            activity.backward = false;
            activity.currentIndex = 0;
            break;
        }
    }
}
