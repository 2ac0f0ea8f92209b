/*
 * Opens this app's own store page through MarketLauncher, using the activity's package name as the
 * app id.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

import com.garretra.middletier.utility.MarketLauncher;

/**
 * Upgrade on the designer's full-version prompt: opens the app's store page.
 */
class UpgradeClickListener implements DialogInterface.OnClickListener {

	final DesignActivity activity;

	UpgradeClickListener(DesignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MarketLauncher.openMarket(activity, activity.getPackageName());
	}
}
