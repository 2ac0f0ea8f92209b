/*
 * Screen that lists saved locations and saves new ones. refreshList reads every location from the
 * database into rows showing time and address. SaveButtonListener either saves directly or sets
 * saveRequested and calls startGpsListening, which registers this activity for GPS updates and
 * shows a LoadingDialog that takes this activity as its completion check and as its listener. The
 * first update sets gpsReady; onComplete then stores the location and re-enables the button, while
 * onTimeout and StopGpsListener end the wait without saving.
 */
package com.garretra.aaspeedometer;

import android.content.res.Resources;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.SavedLocation;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.SessionListAdapter;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.CompletionCheck;
import com.garretra.middletier.ui.LoadingDialog;
import com.garretra.middletier.ui.LoadingListener;
import com.garretra.middletier.ui.MessageDialogs;
import com.garretra.middletier.utility.AddressUtil;
import com.garretra.middletier.utility.TimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SaveLocationActivity extends BaseAdActivity implements GpsStatus.Listener, LocationListener, CompletionCheck, LoadingListener {
	Handler refreshHandler = new RefreshHandler(this);
	/**
	 * Latest position, written by SaveButtonListener from GPSManager or by onLocationChanged;
	 * onComplete saves it.
	 */
	Location lastLocation;
	Button saveButton;
	/**
	 * Raw list filled by refreshList; each element is cast to SavedLocation.
	 */
	ArrayList savedLocations;
	

	private ListView historyList;
	
	private TextView historyLabel;
	

	/**
	 * Set by SaveButtonListener when a save waits for a location; onComplete stores one only while
	 * it is true, and both onComplete and onTimeout clear it.
	 */
	boolean saveRequested = false;
	String savedMessage;	
	String gpsUnavailableMessage;
	private String locationUnavailableMessage;
	SavedLocation pendingLocation;
	
	
	/**
	 * This flag and gpsReady are set together on the first update and cleared whenever listening
	 * starts or stops; gpsReady is what isComplete reports outside dev mode.
	 */
	private boolean locationReceived = false;
	private boolean gpsReady = false;
	LoadingDialog progressDialog;	
	
	/**
	 * Set by SaveButtonListener before startGpsListening registers on it; stopGpsListening
	 * tolerates null.
	 */
	LocationManager locationManager;
	


	/**
	 * Coordinates that SaveButtonListener saves in dev mode instead of a real position.
	 */
	double defaultLatitude = 44.99979331897742;
	double defaultLongitude = -93.35898399353027;
	
	
	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(LayoutIds.activity_save_location);
	        
			Resources resources = getResources();
			savedMessage = resources.getString(StringIds.locationSaved);
			gpsUnavailableMessage = resources.getString(StringIds.GPSUnAvailable);						
			locationUnavailableMessage = resources.getString(StringIds.locationUnavailable);
			
			if (SpeedometerSettings.enableSpeedometer == true)
			{
				TextView textView = (TextView) findViewById(ViewIds.textViewInstruction);
				textView.setText(resources.getString(StringIds.saveLocationInstructionsFree));
			}
			
			saveButton = (Button)findViewById(ViewIds.buttonSaveLocation);
			historyLabel = (TextView)findViewById(ViewIds.textViewHistory);
						
			saveButton.setOnClickListener(new SaveButtonListener(this, this));										
			
			historyList = (ListView)findViewById(ViewIds.listViewHistory);
			historyList.setOnItemClickListener(new SavedLocationItemClickListener(this));		
						
						
			// Runs after historyList and historyLabel are found, since refreshList uses both.
			refreshList();	
			
			setupAds();
	    }	       	   	    
		
		/**
		 * Rebuilds the list from the database on each call: each location becomes a map holding
		 * its formatted time under Name and its address under Title, bound to text1 and text2 of
		 * session_list_row. The history label is hidden when there are no rows.
		 */
		final void refreshList()
		{			
			DatabaseHelper helper = new DatabaseHelper(this);
			savedLocations = helper.getLocations();					
			
			ArrayList data = new ArrayList();

	        for(int i = 0 ; i < savedLocations.size(); i++)
	        {
	        	SavedLocation savedLocation = (SavedLocation) savedLocations.get(i);
		    	Map map = new HashMap();
		    	map.put("Name", TimeFormat.formatDateTime(savedLocation.getTime()));		    			    		    		    	
		    	String title = savedLocation.getAddress();
		    	
		    	// "NA" marks a failed address lookup and is shown as an empty title.
		    	if (title.equals("NA"))
		    	{
		    		title = "";	    		
		    	}
		    	
	    		map.put("Title", title);
		    	data.add(map);	    		    			    		        	        	        	        	        	        	
	        }    			       		
			
			SessionListAdapter adapter = new SessionListAdapter(
					getApplicationContext(), 
					data,  
					LayoutIds.session_list_row, 
					new String[] {"Name", "Title"},
					new int[] { ViewIds.text1, ViewIds.text2 });			

			historyList.setAdapter(adapter);
			historyList.invalidate();    
						  
			if (savedLocations.size() == 0)
			{
				historyLabel.setVisibility(View.INVISIBLE);
			}
			else
				historyLabel.setVisibility(View.VISIBLE);
			
		}		
		
		
	    @Override
	    protected void onRestart() {
	    	// Reloads on return so that rows deleted in SavedLocationActivity disappear from the
	    	// list.
	    	refreshList();
	    	super.onRestart();
	    }		


		
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
		@Override
		public void onProviderEnabled(String provider) {
		}
		@Override
		public void onProviderDisabled(String provider) {
		}
		@Override
		public void onLocationChanged(Location location) {
			// Any update counts as ready, with no accuracy check; the first one ends the wait
			// through isComplete.
			lastLocation = location;
			locationReceived = true;
			gpsReady = true;
		}
		@Override
		public void onGpsStatusChanged(int event) {
		}			

		
		/**
		 * Requires locationManager to be set. Clears both flags, asks the GPS provider for updates
		 * with no minimum time or distance, and shows the waiting dialog, whose click handler is a
		 * StopGpsListener.
		 */
		final void startGpsListening()
		{
			gpsReady = false;
			locationReceived = false;
			// GpsStatus is refused from Android 12 on; the fix itself ends the wait.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
				locationManager.addGpsStatusListener(this);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);					
			progressDialog = new LoadingDialog(this); 
			
			progressDialog.setChecker(this);
			progressDialog.setCallback(this);
			progressDialog.show(AppStrings.getString(StringIds.loadingGPS), new StopGpsListener(this));		
		}	
		
		/**
		 * Unregisters this activity when a manager is set and resets both flags so that a later
		 * request waits afresh.
		 */
		private void stopGpsListening()
		{
			if (locationManager != null)
			{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
					locationManager.removeGpsStatusListener(this);
				locationManager.removeUpdates(this);
			}
			
			gpsReady = false;
			locationReceived = false;			
		}

		@Override
		public boolean isComplete() {
			// In dev mode the wait counts as done at once.
			if (AppConfig.devMode)
				return true;
			else
				return gpsReady;
		}

		/**
		 * Called when no location arrives in time: drops the pending save, stops listening,
		 * restores the button and list, and reports the missing signal.
		 */
		@Override
		public void onTimeout() {
			saveRequested = false;
						
			stopGpsListening();
			saveButton.setEnabled(true);			
			historyList.setVisibility(View.VISIBLE);
			progressDialog.dismiss();

			MessageDialogs messageDialogs = new MessageDialogs(this);
			messageDialogs.showMessageWithListener(null, 
												  AppStrings.getString(StringIds.noGPSSignal), 
												  AppStrings.getString(android.R.string.ok),
												  new NoSignalDialogListener(this));
		}

		/**
		 * With a save pending, the last position becomes a new row whose address falls back to
		 * "NA" when the lookup gives null or empty text, and without one a toast says the location
		 * is unavailable. Listening then stops and the button is enabled again.
		 */
		@Override
		public void onComplete() {


			historyList.setVisibility(View.VISIBLE);
			
						
			if(saveRequested)
			{							
				if (lastLocation != null)
				{
					
					DatabaseHelper dbHelper = new DatabaseHelper(this);
					int locationId = dbHelper.getNextLocationId();
					pendingLocation = new SavedLocation();
					pendingLocation.setId(locationId);									
					pendingLocation.setLatitude(lastLocation.getLatitude());
					pendingLocation.setLongitude(lastLocation.getLongitude());
					pendingLocation.setTime(System.currentTimeMillis());
															
					String addr = AddressUtil.getAddressText(this, lastLocation.getLatitude(), lastLocation.getLongitude());
																	
					if (addr == null || addr.equals(""))
					{
						addr = "NA";						
					}

					pendingLocation.setAddress(addr);
					dbHelper.insertLocation(pendingLocation);	
										
					Toast.makeText(this, savedMessage, Toast.LENGTH_SHORT).show();	
					refreshList();							
				}
				else
				{
					Toast.makeText(this, locationUnavailableMessage, Toast.LENGTH_SHORT).show();											
				}
				
				saveRequested = false;
			}						
							
			stopGpsListening();	
			saveButton.setEnabled(true);			
		}						
				

	    @Override
	    public void onStop() {
	    	super.onStop();
	    }	    	      	
			
	    public void finish()
	    {
	    	super.finish();
	    }
	    
		public void onBackPressed()
		{  
			finish();
			     
			super.onBackPressed();  
	    } 
	    


}
