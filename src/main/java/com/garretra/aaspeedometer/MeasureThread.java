/*
 * Drives sampling: while the activity's stopped flag is false, it posts one sample message to the
 * handler about every 100 ms.
 */
package com.garretra.aaspeedometer;

import android.os.Message;

class MeasureThread extends Thread {

    final MeasureActivity activity;

    MeasureThread(MeasureActivity activity, String desc) {
        super(desc);
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!activity.stopped) {
            Message msg = Message.obtain(activity.handler, activity.sampleMessage);
            activity.handler.sendMessage(msg);
            try {
                Thread.sleep(100);
            } catch (Exception err) {

            }
        }
    }
}
