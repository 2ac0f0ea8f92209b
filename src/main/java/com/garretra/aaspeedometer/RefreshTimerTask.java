package com.garretra.aaspeedometer;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final SpeedometerActivity speedometer; // NOPMD

    RefreshTimerTask(final SpeedometerActivity speedometer) {
        this.speedometer = speedometer;
    }

    @Override
    public void run() {
        // Runs on the timer thread, so it only posts msgUpdateControls. The handler does the view
        // work on its own thread.
        final Message m = Message.obtain(speedometer.uiHandler,
                SpeedometerActivity.msgUpdateControls);
        speedometer.uiHandler.sendMessage(m);

    }
}
