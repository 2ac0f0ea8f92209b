/*
 * Click handler that opens DatabaseActivity once the owner's location permission check passes.
 * Otherwise it stores the owner's database button as pendingPermissionButton and starts nothing.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

class DatabaseButtonListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	DatabaseButtonListener(SpeedometerActivity owner){
    	this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		boolean permissionDisabled = !owner.checkLocationPermissions();
		if(permissionDisabled){
			owner.pendingPermissionButton = owner.databaseButton;
		}else{		
			Intent newIntent = new Intent(owner.getBaseContext(), DatabaseActivity.class);
		    owner.startActivity(newIntent);
        }
	}
}
