/*
 * Dialog button that closes its dialog and moves the whole task to the background without
 * finishing the activity, so it can be brought back as it was.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;

/**
 * Sends the app to the background while GPSManager keeps tracking. onStop then hands over to the
 * floating speed window.
 */
class ContinueRunningListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	private final AlertDialog dialog;
	ContinueRunningListener(SpeedometerActivity owner, AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// true lets the move work even when this activity is not the root of its task.
		owner.moveTaskToBack(true);
	}
}
