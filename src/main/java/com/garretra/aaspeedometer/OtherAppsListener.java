/*
 * Click handler for AboutUsActivity that opens a store search for the publisher's apps. With no
 * app to handle the market: URI, the exception is only printed and nothing opens.
 */
package com.garretra.aaspeedometer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OtherAppsListener implements View.OnClickListener
{
	final AboutUsActivity activity;

	OtherAppsListener(AboutUsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Lists the publisher's apps in the store.
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:GarreTra")));
		} catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
