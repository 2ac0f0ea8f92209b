/*
 * Button handler for the start-message dialog. It reads the auto-start and don't-show check boxes
 * when pressed.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

/**
 * Stores only the choices the user checked. An unchecked box leaves that setting unchanged.
 */
class ReadyDialogListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	private final CheckBox autoStartBox;
	private final CheckBox dontShowBox;
	ReadyDialogListener(SpeedometerActivity owner, CheckBox autoStartBox, CheckBox dontShowBox){
		this.owner = owner;
		this.autoStartBox = autoStartBox;
		this.dontShowBox = dontShowBox;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Box states are read at press time, not when toggled, so only their state at that moment
		// counts. Which button was pressed is ignored.
		if (autoStartBox.isChecked())
			SpeedometerSettings.setAutoStartGps(true);
		if (dontShowBox.isChecked())
			SpeedometerSettings.setShowStartMsg(false);
	}
}
