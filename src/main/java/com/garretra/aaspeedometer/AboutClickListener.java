/*
 * Click handler that starts AboutUsActivity from the speedometer screen, using the owner activity
 * both as the intent's context and as the activity that starts it.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	AboutClickListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Opens the about screen with no permission or tracking check.
		Intent aboutIntent = new Intent(owner, AboutUsActivity.class);
		owner.startActivity(aboutIntent);
	}
}
