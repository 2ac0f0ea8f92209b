/*
 * Closes the owning RingtonePickerDialog without calling its selection listener, so the current
 * selection is dropped.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {


	final RingtonePickerDialog dialog;
	
	CancelClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
