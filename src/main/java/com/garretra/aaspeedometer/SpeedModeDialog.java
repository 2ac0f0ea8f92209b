/*
 * Made by ViewSpinnerListener for each click. It shows an adapter-backed alert on that listener's
 * SpeedometerActivity and is itself the list's click listener.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The view-mode picker: one SpeedModeAdapter row per mode. A tapped row applies its mode through
 * SpeedModeClickListener and closes the picker.
 */
class SpeedModeDialog implements DialogInterface.OnClickListener {
	final ViewSpinnerListener parent;
	SpeedModeDialog(ViewSpinnerListener parent){
		this.parent = parent;
	}
	void show() {
		new AlertDialog.Builder(parent.speedometer)
				.setAdapter(new SpeedModeAdapter(parent.speedometer), this).show();
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A new SpeedModeClickListener is built per tap, with the tapped position as its mode
		// index, and is called directly with the same arguments.
		new SpeedModeClickListener(this, which).onClick(dialog, which);
	}
}
