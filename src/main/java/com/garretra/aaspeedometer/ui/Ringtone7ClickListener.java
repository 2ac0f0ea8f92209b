/*
 * View click handler bound to a RingtonePickerDialog. It ignores the clicked view and always
 * passes the fixed index 6 to playRingtone.
 */
package com.garretra.aaspeedometer.ui;

import android.view.View;

/**
 * Any click on the attached view asks the dialog to play ringtone 6.
 */
class Ringtone7ClickListener implements View.OnClickListener
{			
	final RingtonePickerDialog dialog;
		
	Ringtone7ClickListener(RingtonePickerDialog dialog)
	{
		 this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.playRingtone(6);
	}

}
