package com.garretra.aaspeedometer;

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
		// Cancel button of the GPS wait. It stops GPS updates and gives the save button back.
		activity.locationManager.removeUpdates(activity);
		activity.locationManager.removeGpsStatusListener(activity);		
		
		activity.saveButton.setEnabled(true);				
		activity.progressDialog.dismiss();
	}
};
