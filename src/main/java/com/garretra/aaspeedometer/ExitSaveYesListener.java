/*
 * Positive button of the save prompt, matching ExitSaveNoListener except for the stored value and
 * the argument to saveTrip.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.utility.ExitActivity;

/**
 * Save prompt on exit: stores the choice if asked to, finishes the trip with saveTrip(true) and
 * closes the app, keeping the current view mode for the next start.
 */
class ExitSaveYesListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	private final CheckBox checkBox;
	ExitSaveYesListener(SpeedometerActivity owner, CheckBox checkBox){
		this.owner = owner;
		this.checkBox = checkBox;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked())
			SpeedometerSettings.setSessionSave(0);
		owner.saveTrip(true);
		SpeedometerSettings.setSelectedView(SpeedometerActivity.viewMode);
		// exitApplication comes from the shared utility, and finish then closes this activity
		// itself.
		ExitActivity.exitApplication(owner);
		owner.finish();
	}
}
