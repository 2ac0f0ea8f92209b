/*
 * Confirms the ringtone dialog by handing selectedRingtone to the dialog's listener and then
 * closing it.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	final RingtonePickerDialog dialog;

	OkClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// selectionListener must already be set through setSelectionListener, because it is used
		// here without a null check; the value is reported before dismiss.
		dialog.selectionListener.onValueChanged(dialog.selectedRingtone);
		dialog.dismiss();
	}
}
