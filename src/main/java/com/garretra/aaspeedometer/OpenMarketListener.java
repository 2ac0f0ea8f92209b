/*
 * Click handler that asks MarketLauncher to open the store page for this app, identified by its
 * own package name.
 */
package com.garretra.aaspeedometer;

import android.view.View;

import com.garretra.middletier.utility.MarketLauncher;

class OpenMarketListener implements View.OnClickListener
{
    final AboutUsActivity activity;

    OpenMarketListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        MarketLauncher.openMarket(activity, activity
                .getPackageName());
    }
}
