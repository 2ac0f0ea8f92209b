/*
 * Handles Yes in the three-button exit dialog built by onBackPressed. It clears a paused state,
 * stops the GPS service through the owner, which also adds the session's length to the stored use
 * time, dismisses the dialog and hands over to handleExit. handleExit may then show the save-track
 * prompt, so the exit dialog has to be gone first.
 */
package com.garretra.youspeedometer;

import android.app.AlertDialog;
import android.view.View;

import com.garretra.aaspeedometer.GPSManager;

/**
 * Stops GPS, closes the dialog, then continues the exit flow.
 */
class ExitYesListener implements View.OnClickListener
{
    final YouSpeedometerActivity owner;
    /**
     * The exit dialog this button sits in; the button cannot close it by itself because the dialog
     * has no buttons of its own.
     */
    private final AlertDialog dialog;

    ExitYesListener(final YouSpeedometerActivity activity, final AlertDialog dlg)
    {
        super();
        owner = activity;
        dialog = dlg;
    }

    @Override
    public void onClick(View v)
    {
        // The GPS manager singleton may not exist yet, so it is checked before use.
        if(GPSManager.getInstance() != null)
        {
            // Unpauses first, and sets paused back to false, so the service is never stopped
            // while still marked paused.
            if(GPSManager.getInstance().isPaused())
            {
                owner.paused = false;
                GPSManager.getInstance().setPaused(false);
            }
        }
        // stopGpsService also ends the use-time count by resetting gpsStartTime, so a later stop
        // does not add it twice.
        owner.stopGpsService();
        dialog.dismiss();
        owner.handleExit();
    }
}
