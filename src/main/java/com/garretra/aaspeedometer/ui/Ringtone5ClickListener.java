/*
 * Previews sound index 4 through playRingtone, which plays it only when index 4 is not already
 * selected.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class Ringtone5ClickListener implements View.OnClickListener {

	final RingtonePickerDialog dialog;

	Ringtone5ClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.playRingtone(4);
	}
}
