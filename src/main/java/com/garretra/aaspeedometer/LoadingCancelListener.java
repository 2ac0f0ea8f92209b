/*
 * Works directly on the owner's button and dialog fields, in a fixed order: buttons first, then
 * stopping GPS, then closing the wait dialog.
 */
package com.garretra.aaspeedometer;

import android.view.View;

/**
 * Cancel on the wait-for-fix dialog: GPS stops and the screen goes back to its idle state, record
 * button shown, stop and pause hidden.
 */
class LoadingCancelListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	LoadingCancelListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.enableActionButtons();
		owner.recordButton.setVisibility(View.VISIBLE);
		owner.stopButton.setVisibility(View.GONE);
		owner.pauseButton.setVisibility(View.GONE);
		// Called whether or not the service runs, unlike the exit path, which checks isRunning
		// first.
		owner.stopGpsService();
		// Cleared after dismissing, so later checks see no open wait dialog.
		if (owner.gpsProgressDialog != null) {
			owner.gpsProgressDialog.dismiss();
			owner.gpsProgressDialog = null;
		}
	}
}
