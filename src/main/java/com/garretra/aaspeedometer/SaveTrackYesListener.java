/*
 * Yes button of the save-track prompt. It may store a session-save mode from the check box, then
 * calls saveTrip(true) and shows an interstitial ad.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

class SaveTrackYesListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	private final CheckBox checkBox;
	SaveTrackYesListener(SpeedometerActivity owner, CheckBox checkBox){
		this.owner = owner;
		this.checkBox = checkBox;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only a checked box stores session-save mode 0. Unchecked leaves the stored mode
		// unchanged.
		if (checkBox.isChecked())
			SpeedometerSettings.setSessionSave(0);
		// saveTrip always runs before the ad, whether or not the box was checked.
		owner.saveTrip(true);
		owner.showInterstitialAd();
	}
}
