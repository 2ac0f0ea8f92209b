package com.garretra.aaspeedometer;

import android.view.View;

class UpgradeAppListener implements View.OnClickListener
{
	final AboutUsActivity activity;

	UpgradeAppListener(AboutUsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Offers the same upgrade prompt as the main screen.
		SpeedometerActivity.showUpgradeDialog(activity);
	}
}
