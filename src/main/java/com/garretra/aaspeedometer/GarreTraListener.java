/*
 * About-screen link that opens a web page with ACTION_VIEW; if no app can handle it, the
 * ActivityNotFoundException is printed and the tap does nothing more.
 */
package com.garretra.aaspeedometer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GarreTraListener implements View.OnClickListener
{
	final AboutUsActivity activity;

	GarreTraListener(AboutUsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Opens the developer's web site in a browser.
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.garretra.example")));
		} catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
