/*
 * Confirm button of the exit dialog, run against the activity and the GPSManager singleton.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;

/**
 * Stops GPS, closes the dialog, then continues the exit flow.
 */
class ExitYesListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	private final AlertDialog dialog;
	ExitYesListener(SpeedometerActivity owner, AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// Unpauses first, so the service is never stopped while still marked paused.
		if (GPSManager.getInstance() != null && GPSManager.getInstance().isPaused()) {
			owner.paused = false;
			GPSManager.getInstance().setPaused(false);
		}
		// Only a running service is stopped, since stopGpsService adds its session to the use time.
		if (GPSManager.isRunning())
			owner.stopGpsService();
		// Dismissed before exitApp runs, so the dialog is no longer showing while the exit
		// continues.
		dialog.dismiss();
		owner.exitApp();
	}
}
