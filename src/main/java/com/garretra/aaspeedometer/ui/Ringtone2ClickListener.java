/*
 * Previews sound index 1 through playRingtone, which plays it only when index 1 is not already
 * selected.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class Ringtone2ClickListener implements View.OnClickListener {

	final RingtonePickerDialog dialog;

	Ringtone2ClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.playRingtone(1);
	}
}
