/*
 * Previews sound index 0 through playRingtone, which plays it only when index 0 is not already
 * selected.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class Ringtone1ClickListener implements View.OnClickListener {

	final RingtonePickerDialog dialog;

	Ringtone1ClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.playRingtone(0);
	}
}
