/*
 * Click handler for the save-location button. After the permission check, it reads the stored
 * "savedLocationStartDateTime" into owner.lastRatePromptTime, or stores the current time there on
 * first use. It then shows the upgrade dialog when enableSpeedometer is on and the prompt is due,
 * and otherwise opens SaveLocationActivity.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;

class RecordStartListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	RecordStartListener(SpeedometerActivity owner){
    	this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		boolean permissonDisaled = !owner.checkLocationPermissions();
		if(permissonDisaled){
			owner.pendingPermissionButton = owner.saveLocationButton;
		}
		else{
			DatabaseHelper dbHelp = new DatabaseHelper(owner);
			String timeStr = dbHelp.getNameValuePairValue("savedLocationStartDateTime");
			// Only the first click writes the time; every later click reuses that stored value, so
			// the start time stays fixed from the first use on.
			if(timeStr==null){
				owner.lastRatePromptTime = System.currentTimeMillis();
				dbHelp.insertNameValuePair("savedLocationStartDateTime", owner.lastRatePromptTime+"");
    		}
    		else{
    			owner.lastRatePromptTime = Long.parseLong(timeStr);
    		}
		    if(SpeedometerSettings.enableSpeedometer&&owner.isLocationPromptDue()){
		    	SpeedometerActivity.showUpgradeDialog(owner);
		    }
		    else{
			    Intent i = new Intent(owner.getBaseContext(), SaveLocationActivity.class);
			    owner.startActivity(i);
		    }
		}
	}
}
