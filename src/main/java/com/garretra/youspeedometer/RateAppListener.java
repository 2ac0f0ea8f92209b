/*
 * Click listener that opens the app market through MarketLauncher, passing the activity and its
 * own package name.
 */
package com.garretra.youspeedometer;

import android.view.View;

import com.garretra.middletier.utility.MarketLauncher;

class RateAppListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    RateAppListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        MarketLauncher.openMarket(activity, activity.getPackageName());
    }
}
