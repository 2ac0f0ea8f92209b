/*
 * Previews sound index 3 through playRingtone, which plays it only when index 3 is not already
 * selected.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class Ringtone4ClickListener implements View.OnClickListener {

	final RingtonePickerDialog dialog;

	Ringtone4ClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.playRingtone(3);
	}
}
