/*
 * Click handler that scans the declared activities of the maps package for one whose class name
 * contains DestinationActivity and starts it by explicit class name. Any failure along the way
 * falls back to a short toast.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.garretra.middletier.text.AppStrings;

/**
 * Navigation button of the main screen: opens the maps app's destination screen, the same activity
 * whose presence bindViews checks before showing the button.
 */
class NavigationClickListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	NavigationClickListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		String mapsPackage = "com.google.android.apps.maps";
		// A missing maps app (NameNotFoundException), a null activities array and a failed
		// startActivity all end in the empty catch and reach the toast.
		try {
			for (ActivityInfo info : owner.getPackageManager().getPackageInfo(mapsPackage,
					PackageManager.GET_ACTIVITIES).activities) {
				if (info.name.contains("DestinationActivity")) {
					owner.startActivity(new Intent().setClassName(mapsPackage, info.name));
					// Only the first matching activity is started, and returning here skips the
					// toast.
					return;
				}
			}
		} catch (Exception e) {
		}
		Toast.makeText(owner, AppStrings.getString(StringIds.cannot_start_google_navigation), Toast.LENGTH_SHORT).show();
	}
}
