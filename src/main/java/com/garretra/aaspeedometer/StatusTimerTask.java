package com.garretra.aaspeedometer;

import android.os.Message;

import java.util.TimerTask;

class StatusTimerTask extends TimerTask {
    final SpeedometerActivity speedometer; // NOPMD

    StatusTimerTask(final SpeedometerActivity speedometer) {
        this.speedometer = speedometer;
    }

    @Override
    public void run() {
        // Runs on the timer thread and only posts msgUpdateStatus, so the clock and satellite views
        // update on the handler's thread.
        final Message m = Message.obtain(speedometer.uiHandler,
                SpeedometerActivity.msgUpdateStatus);
        speedometer.uiHandler.sendMessage(m);

    }
}
