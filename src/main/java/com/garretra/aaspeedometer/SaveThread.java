/*
 * Saves the finished run off the main thread, then posts the update message so the handler reloads
 * history; an exception ends the thread without it.
 */
package com.garretra.aaspeedometer;

import android.os.Message;

class SaveThread extends Thread{

    final MeasureActivity activity;

    SaveThread(MeasureActivity activity, String desc){
        super(desc);
        this.activity=activity;
    }

    @Override
    public void run() {
        try {
            activity.saveMeasurement();
            Message msg = Message.obtain(activity.handler, activity.updateMessage);
            msg.what=activity.updateMessage;
            activity.handler.sendMessage(msg);

        }
        catch(Exception err){

        }
    }
}
