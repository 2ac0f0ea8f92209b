/*
 * Click handler that opens SessionListActivity once the owner's location permission check passes.
 * Otherwise it stores the owner's file button as pendingPermissionButton and starts nothing.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

class SessionListButtonListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	SessionListButtonListener(SpeedometerActivity owner){
    	this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		boolean permissionDisabled = !owner.checkLocationPermissions();
		if(permissionDisabled){
			owner.pendingPermissionButton = owner.fileButton;
		}else{
		    Intent newIntent = new Intent(owner.getBaseContext(), SessionListActivity.class);
			owner.startActivity(newIntent);
	     }
	}
}
