/*
 * Dialog button handler that sends the user to the system developer settings, started through
 * startActivityForResult on the owning speedometer activity with request code 0.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class AlwaysFinishOffListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	AlwaysFinishOffListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens the system developer options, where "don't keep activities" is turned off.
		owner.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 0);
	}
}
