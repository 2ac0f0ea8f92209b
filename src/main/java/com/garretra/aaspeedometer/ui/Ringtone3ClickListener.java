/*
 * Previews sound index 2 through playRingtone, which plays it only when index 2 is not already
 * selected.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class Ringtone3ClickListener implements View.OnClickListener {

	final RingtonePickerDialog dialog;

	Ringtone3ClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.playRingtone(2);
	}
}
