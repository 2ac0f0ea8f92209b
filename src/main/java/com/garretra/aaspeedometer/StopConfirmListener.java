/*
 * OK handler of the stop confirmation. It clears any pause in both the activity flag and
 * GPSManager, stops the GPS service, switches the buttons to the idle layout, then raises the
 * save-track prompt.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.view.View;

class StopConfirmListener implements DialogInterface.OnClickListener {
	final StopButtonListener parent;
	StopConfirmListener(StopButtonListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SpeedometerActivity owner = parent.owner;
		// Unpauses before stopping so GPSManager is not left paused for the next session.
		if (owner.paused) {
			owner.paused = false;
			GPSManager.getInstance().setPaused(false);
		}
		// The service is stopped before the buttons change, so the record button only reappears
		// once tracking has ended.
		owner.stopGpsService();
		// Buttons go back to the idle layout: record shown, stop and pause hidden.
		owner.enableActionButtons();
		owner.recordButton.setVisibility(View.VISIBLE);
		owner.stopButton.setVisibility(View.GONE);
		owner.pauseButton.setVisibility(View.GONE);
		owner.promptSaveTrack();
		// The point-recorded flag is cleared after the save prompt is raised.
		if (GPSManager.getInstance() != null)
			GPSManager.getInstance().setPointRecorded(false);
	}
}
