/*
 * Cancel button of the exit dialog; it only dismisses the dialog it was given and leaves GPS
 * tracking and the activity running.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the exit dialog and does nothing else.
 */
class ExitCancelListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	private final AlertDialog dialog;
	ExitCancelListener(SpeedometerActivity owner, AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
