/*
 * Picks the option that initView ties to ringtone1000Button by storing Integer.MIN_VALUE in
 * selectedRingtone, and plays no sound.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class Ringtone1000ClickListener implements View.OnClickListener {

	final RingtonePickerDialog dialog;

	Ringtone1000ClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.selectedRingtone = Integer.MIN_VALUE;
	}
}
