/*
 * Dialog handler that ends the speedometer activity; the dialog and button index are ignored, so
 * any button bound to it closes the screen.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

/**
 * OK on the integrity-check alert: the screen closes.
 */
class DebuggableListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	DebuggableListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
