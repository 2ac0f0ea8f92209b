/*
 * Opens FindLocationActivity for the location shown in SavedLocationActivity, but only when the
 * speedometer is not tracking and the GPS provider is on. While tracking, a long toast refuses the
 * request. When the provider is off, a toast appears and the activity's checkGpsEnabled runs, and
 * nothing is started.
 */
package com.garretra.aaspeedometer;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import com.garretra.middletier.text.AppStrings;

class FindLocationListener implements View.OnClickListener {
	final SavedLocationActivity activity;
	
	FindLocationListener(SavedLocationActivity savedLocationActivity) {
		this.activity = savedLocationActivity;
	}

	@Override
	public void onClick(View v) {
		if ((GPSManager.getInstance() != null) && GPSManager.getInstance().isTracking())
		{
			Toast.makeText(activity, AppStrings.getString(StringIds.speedometerNeedStop2), Toast.LENGTH_LONG).show();
		}
		else{
		
			LocationManager locationManager;
			
			locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			
			if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
	      			
				Toast.makeText(activity, activity.gpsUnavailableText, Toast.LENGTH_LONG).show();
		        
				activity.checkGpsEnabled(locationManager);					
			}
			
			else
			{								
				Intent intent = new Intent(activity.getBaseContext(), FindLocationActivity.class);			
				// Same extra key that SavedLocationActivity reads its own id from in onCreate.
				intent.putExtra("savedLocationID", activity.savedLocation.getId());
				activity.startActivity(intent);      			
			}
		}
		
	}

};
