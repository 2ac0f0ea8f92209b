package com.garretra.aaspeedometer.ui;

import android.view.View;

/**
 * Any click on the attached view asks the dialog to play ringtone 6.
 */
class ClickForwarder implements View.OnClickListener
{			
	final RingtonePickerDialog dialog;
		
	ClickForwarder(RingtonePickerDialog dialog)
	{
		 this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.playRingtone(6);
	}

}
