/*
 * Click handler for the GPS waiting dialog: it unregisters SaveLocationActivity from its location
 * manager, enables the save button again and closes the dialog; the status listener is removed
 * only below Android 12, matching where it was added.
 */
package com.garretra.aaspeedometer;

import android.os.Build;
import android.view.View;

class StopGpsListener implements View.OnClickListener 
{
	final SaveLocationActivity activity;
	
	StopGpsListener(SaveLocationActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.locationManager.removeUpdates(activity);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			activity.locationManager.removeGpsStatusListener(activity);		
		
		activity.saveButton.setEnabled(true);				
		activity.progressDialog.dismiss();
	}
};
