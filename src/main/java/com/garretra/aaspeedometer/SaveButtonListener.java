/*
 * Saves the user's position as a new SavedLocation row. In dev mode it stores the activity's
 * default coordinates at once. Otherwise a tracking GPSManager that already has a last location
 * lets it save right away with a looked-up address. When there is no such location, it borrows
 * that manager's LocationManager; when nothing is tracking it takes the system one, and if GPS is
 * off it prompts and stops. The deferred path disables the button, sets saveRequested and starts
 * listening, so SaveLocationActivity.onComplete finishes the save.
 */
package com.garretra.aaspeedometer;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.SavedLocation;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.middletier.utility.AddressUtil;

class SaveButtonListener implements View.OnClickListener {
	final SaveLocationActivity activity;
	private final Context context;
	
	SaveButtonListener(SaveLocationActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) 
	{		
		if (AppConfig.devMode)
		{
			DatabaseHelper dbHelper = new DatabaseHelper(activity);
			int locationId = dbHelper.getNextLocationId();
			activity.pendingLocation = new SavedLocation();
			activity.pendingLocation.setId(locationId);									
			activity.pendingLocation.setLatitude(activity.defaultLatitude);
			activity.pendingLocation.setLongitude(activity.defaultLongitude);
			activity.pendingLocation.setTime(System.currentTimeMillis());
			
			// Dev mode sets no address on the row, unlike the GPS path below.
			dbHelper.insertLocation(activity.pendingLocation);	
						
			Toast.makeText(context, activity.savedMessage, Toast.LENGTH_SHORT).show();	
			
			activity.refreshList();			
			
		}
		else
		{		
			if ((GPSManager.getInstance() != null) && GPSManager.getInstance().isTracking())
			{
				activity.lastLocation = GPSManager.getInstance().getLastLocation();

				if (activity.lastLocation != null)
				{
					DatabaseHelper dbHelper = new DatabaseHelper(activity);
					int locationId = dbHelper.getNextLocationId();
					activity.pendingLocation = new SavedLocation();
					activity.pendingLocation.setId(locationId);									
					activity.pendingLocation.setLatitude(activity.lastLocation.getLatitude());
					activity.pendingLocation.setLongitude(activity.lastLocation.getLongitude());
					activity.pendingLocation.setTime(System.currentTimeMillis());
										
					String addr = AddressUtil.getAddressText(activity, activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude());
																	
					// An empty lookup is stored as the marker "NA", which refreshList shows as a
					// blank title and SavedLocationActivity retries when the location is opened.
					if (addr.equals(""))
					{
						addr = "NA";						
					}

					activity.pendingLocation.setAddress(addr);
					dbHelper.insertLocation(activity.pendingLocation);	
					
					
					Toast.makeText(context, activity.savedMessage, Toast.LENGTH_SHORT).show();	
					
					activity.refreshList();			
					
					// Returning skips the listening below, since the location is already saved.
					return;
				}
				else
				{
					// No location yet, so the wait below listens on the tracking manager's
					// LocationManager.
					activity.locationManager = GPSManager.getInstance().getLocationManager();								
				}
			}				
			else
			{
				activity.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
				if (!activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {										
					Toast.makeText(activity, activity.gpsUnavailableMessage, Toast.LENGTH_LONG).show();
					activity.ensureGpsEnabled(activity.locationManager);					
					
					return;
				}						
			}
						
			// Stays disabled until onComplete, onTimeout or StopGpsListener enables it again.
			activity.saveButton.setEnabled(false);
						
			activity.saveRequested = true;
			activity.startGpsListening();			
		}									
	}					
}
