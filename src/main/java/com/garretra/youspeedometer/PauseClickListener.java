/*
 * Pauses an active GPS recording. It shows a warning dialog the user can suppress and pauses
 * GPSManager. It then swaps the controls so record and stop are visible while pause is hidden.
 */
package com.garretra.youspeedometer;

import android.view.View;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.DoNotShowAgainDialog;

class PauseClickListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    PauseClickListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        // Does nothing at all when no GPSManager exists or it is not tracking.
        if(GPSManager.getInstance() != null && GPSManager.getInstance().isTracking()) {
            DoNotShowAgainDialog warningDialog = new
                    DoNotShowAgainDialog("PAUSE_BUTTON_WARNING", activity, false);
            warningDialog.setMessage(AppStrings.getString(StringIds.pausedWarning));
            warningDialog.show(false);
            GPSManager.getInstance().setPaused(true);
            activity.pauseButton.setVisibility(View.GONE);
            activity.recordButton.setVisibility(View.VISIBLE);
            activity.stopButton.setVisibility(View.VISIBLE);
            // The record button and stop confirmation read paused to resume.
            activity.paused=true;
            // Runs after the paused flag is set, so the refreshed values reflect the paused state.
            activity.refreshValues();
        }
    }
}
