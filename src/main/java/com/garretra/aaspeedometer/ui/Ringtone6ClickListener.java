/*
 * Previews sound index 5 through playRingtone, which plays it only when index 5 is not already
 * selected.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class Ringtone6ClickListener implements View.OnClickListener {


	final RingtonePickerDialog dialog;

	Ringtone6ClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.playRingtone(5);
	}
}
