/*
 * Button handler for the no-GPS-signal message that SaveLocationActivity shows on timeout; its
 * click takes no further action.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class NoSignalDialogListener implements DialogInterface.OnClickListener {
	final SaveLocationActivity activity;
	NoSignalDialogListener(SaveLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

};
