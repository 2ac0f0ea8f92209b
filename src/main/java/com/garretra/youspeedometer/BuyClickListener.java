/*
 * Buy button of the not-licensed dialog that EULAActivity.showLicenseDialog builds. The store is
 * launched while the activity is still alive, and finish follows.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

import com.garretra.middletier.utility.MarketLauncher;

class BuyClickListener implements DialogInterface.OnClickListener {
	final EULAActivity activity;

	BuyClickListener(EULAActivity owner) {this.activity=owner;}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Opens the app's store page and closes the licence screen.
		MarketLauncher.openMarket(activity, activity.getPackageName());
		activity.finish();
	}
}
