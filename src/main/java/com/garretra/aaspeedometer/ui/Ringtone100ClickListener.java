/*
 * Picks the option that initView ties to ringtone100Button by storing Integer.MAX_VALUE in
 * selectedRingtone, and plays no sound.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

class Ringtone100ClickListener implements View.OnClickListener {

	final RingtonePickerDialog dialog;

	Ringtone100ClickListener(RingtonePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.selectedRingtone = Integer.MAX_VALUE;
	}
}
