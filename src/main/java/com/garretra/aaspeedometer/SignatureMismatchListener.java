/*
 * Dialog button handler tied to a SpeedometerActivity; any button press finishes that activity,
 * and dialog and which are ignored.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

/**
 * OK on the integrity-check alert: the screen closes.
 */
class SignatureMismatchListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	SignatureMismatchListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
