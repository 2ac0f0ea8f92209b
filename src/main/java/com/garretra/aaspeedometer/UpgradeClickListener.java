/*
 * Holds any Activity and, on a click, passes it to the static
 * SpeedometerActivity.showUpgradeDialog, so one class serves every screen that has the button.
 */
package com.garretra.aaspeedometer;

import android.app.Activity;
import android.view.View;

/**
 * Upgrade button of the main screen, of the ad area and of the About screen: offers the upgrade
 * prompt.
 */
class UpgradeClickListener implements View.OnClickListener {
	final Activity activity;
	UpgradeClickListener(Activity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		SpeedometerActivity.showUpgradeDialog(activity);
	}
}
