/*
 * Dialog button handler that passes its activity and that activity's own package name to
 * MarketLauncher.openMarket, whatever button index arrives.
 */
package com.garretra.aaspeedometer;

import android.app.Activity;
import android.content.DialogInterface;

import com.garretra.middletier.utility.MarketLauncher;

/**
 * Upgrade on the upgrade prompt: opens the app's store page.
 */
class UpgradeListener implements DialogInterface.OnClickListener {
	final Activity activity;
	UpgradeListener(Activity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MarketLauncher.openMarket(activity, activity.getPackageName());
	}
}
