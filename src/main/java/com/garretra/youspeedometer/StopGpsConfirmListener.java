/*
 * Carries out a confirmed GPS stop. It clears any pause, stops the service and re-enables buttons.
 * It then restores the idle controls, prompts to save the track and clears the recorded-point
 * flag.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.view.View;

import com.garretra.aaspeedometer.GPSManager;

 class StopGpsConfirmListener implements DialogInterface.OnClickListener {
    final StopGpsClickListener owner;

    StopGpsConfirmListener(StopGpsClickListener owner) {this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A paused session is unpaused first, so the activity flag and GPSManager agree before the
        // service stops.
        if(owner.activity.paused)
        {
            owner.activity.paused=false;
            GPSManager.getInstance().setPaused(false);
        }
        owner.activity.stopGpsService();
        owner.activity.setButtonsEnabled(true);
        owner.activity.recordButton.setVisibility(View.VISIBLE);
        owner.activity.stopButton.setVisibility(View.GONE);
        owner.activity.pauseButton.setVisibility(View.GONE);
        owner.activity.promptSaveTrack();
        // The recorded-point flag is cleared only when a GPSManager instance exists.
        if (GPSManager.getInstance() != null) {
            GPSManager.getInstance()
                    .setPointRecorded(false);
        }
    }
}
