/*
 * Handles the walking choice in the navigation mode dialog: it dismisses the dialog, builds a
 * google.navigation URI from the saved location with mode w and launches it, falling back to a
 * short toast when the launch throws.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.garretra.middletier.text.AppStrings;

class WalkNavigationListener implements View.OnClickListener {
	final NavigationButtonListener navigationButtonListener;
	private final SavedLocationActivity activity;

	WalkNavigationListener(NavigationButtonListener navigationButtonListener,
			SavedLocationActivity savedLocationActivity) {
		this.navigationButtonListener = navigationButtonListener;
		this.activity = savedLocationActivity;
	}

	@Override
	public void onClick(View v) {
		
		navigationButtonListener.activity.navigationDialog.dismiss();		
				
		// A location at 45.5, -93.25 yields google.navigation:q=45.5,-93.25&mode=w, the doubles
		// written in their default string form.
		String uri = "google.navigation:q=" + navigationButtonListener.activity.savedLocation.getLatitude() + "," + navigationButtonListener.activity.savedLocation.getLongitude() + "&mode=w"; 
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// Any exception from starting the activity, for example when no app handles the URI, is
		// reported by a toast instead.
		try{		
			navigationButtonListener.activity.startActivity(intent);
		}
		catch(Exception e)
		{
			Toast.makeText(activity, AppStrings.getString(StringIds.cannot_start_google_navigation), Toast.LENGTH_SHORT).show();    		    		    		
		}
	}

}
