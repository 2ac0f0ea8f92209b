/*
 * About-screen link that opens the like page through ACTION_VIEW; when no app can handle the
 * intent, the exception is printed and nothing else happens.
 */
package com.garretra.aaspeedometer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LikeAppListener implements View.OnClickListener
{
	final AboutUsActivity activity;

	LikeAppListener(AboutUsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Opens the developer's like page in a browser.
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.garretra.example/like")));
		} catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
