/*
 * Handles the button on the unreliable-GPS dialog by returning the activity's controls to the idle
 * state: action buttons enabled, record shown, stop and pause hidden. The which argument is not
 * read, so every button acts the same.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.view.View;

class GpsWarningDialogListener implements DialogInterface.OnClickListener {
    final GpsWarningHandler handler; // NOPMD
    private final SpeedometerActivity speedometer;

    GpsWarningDialogListener(
            final GpsWarningHandler handler,
            final SpeedometerActivity speedometer) {
        this.handler = handler;
        this.speedometer = speedometer;
    }

    @Override
    public void onClick(
            final DialogInterface dialog,
            final int which) {
        speedometer.enableActionButtons();
        speedometer.recordButton.setVisibility(View.VISIBLE);
        speedometer.stopButton.setVisibility(View.GONE);
        speedometer.pauseButton.setVisibility(View.GONE);

    }

}
