/*
 * OK handler for the saved-location instruction dialog: when its checkbox is ticked it turns off
 * the setting that makes SavedLocationActivity show that dialog on each open, and an unticked box
 * changes nothing.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

class DontShowAgainListener implements DialogInterface.OnClickListener {
	final SavedLocationActivity activity;
	private final CheckBox checkBox;
	
	DontShowAgainListener(SavedLocationActivity savedLocationActivity,
			CheckBox checkBox) {
		activity = savedLocationActivity;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{	        		

		
		if (checkBox.isChecked()) {	
			SpeedometerSettings.setShowSavedLocationMsg(false);        			        		
		}

	}
};
