/*
 * Detail screen for one saved location, chosen by the savedLocationID int extra. onCreate loads
 * the row and wires the delete, navigation and find buttons to listeners that read this activity's
 * savedLocation, navigationDialog and text fields. It then centres the map on the point with a
 * marker. The instruction dialog appears while its setting is on, and DontShowAgainListener can
 * turn it off.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.garretra.aaspeedometer.data.SavedLocation;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.MarkerOverlay;
import com.garretra.middletier.utility.AddressUtil;
import com.garretra.middletier.utility.DialogUtil;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

public class SavedLocationActivity extends BaseAdMapActivity  {
    
	/**
	 * Loaded in onCreate before any button listener is set; the navigation, find and delete
	 * listeners all read it.
	 */
	SavedLocation savedLocation;

    private MapView mapView;
    private MapController mapController;
    
    private String titleText;
    private String instructionText; 
    private String okText;
    
    /**
     * Read by NavigationButtonListener, which passes it to DialogUtil when it builds the
     * navigation dialog.
     */
    String cancelText;
    
    private String latitudeLabel;
    private String longitudeLabel;

    String gpsUnavailableText;
    
    private int savedLocationId;
        
    /**
     * Set by NavigationButtonListener when the dialog opens; each mode listener dismisses it
     * before launching.
     */
    AlertDialog navigationDialog;
            
    private String addressText = null;
        
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.activity_saved_location_detail);
        
    	Resources resources = getResources();
    	
		titleText = resources.getString(StringIds.savedLocationLabel);
		okText = resources.getString(android.R.string.ok);
		cancelText = resources.getString(android.R.string.cancel);
		latitudeLabel = resources.getString(StringIds.latitudeLabel);
		longitudeLabel = resources.getString(StringIds.longitudeLabel);	  
		instructionText = resources.getString(StringIds.findLocationInstructions);
		gpsUnavailableText = resources.getString(StringIds.GPSUnAvailable);
    	
        // Assumes the activity was started with extras holding this id.
        savedLocationId = getIntent().getExtras().getInt("savedLocationID");
        DatabaseHelper helper = new DatabaseHelper(this);
        savedLocation = helper.getLocation(savedLocationId);
        
        
                
		ImageButton deleteButton = (ImageButton) findViewById(ViewIds.buttonDelete);
		deleteButton.setOnClickListener(new DeleteLocationButtonListener(this, this, helper));			
		
		ImageButton navigationButton = (ImageButton) findViewById(ViewIds.buttonNavigation);
		navigationButton.setOnClickListener(new NavigationButtonListener(this, this));			

		ImageButton findLocationButton = (ImageButton) findViewById(ViewIds.buttonFindLocation);
		findLocationButton.setOnClickListener(new FindLocationListener(this));				
            
        showLocationOnMap();        
        
        initAds();        
        
        if (SpeedometerSettings.getShowSavedLocationMsg())
        {
        	showInstructionDialog();        	        	
        }
        
    }

    /**
     * Needs savedLocation loaded first. Centres at zoom 17 and adds one marker whose text lists
     * the latitude, the longitude and, when known, the address.
     */
    private void showLocationOnMap()
    {
        mapView = (MapView) findViewById(ViewIds.mapView);
        mapController = mapView.getController();
        
        mapView.setBuiltInZoomControls(true);    	
        
		// GeoPoint takes integer microdegrees, so a latitude of 45.5 becomes 45500000; the cast
		// truncates any further fraction.
		GeoPoint point = new GeoPoint((int) (savedLocation.getLatitude() * 1E6),(int) (savedLocation.getLongitude() * 1E6));				
		
		mapController.setZoom(17);
		mapController.animateTo(point);

		List<Overlay> listOfOverlays = mapView.getOverlays();
		
		Drawable drawable = getResources().getDrawable(DrawableResources.ic_poi);
		MarkerOverlay customizedOverlay = new MarkerOverlay(drawable, this);

		addressText = savedLocation.getAddress();
		
		// A missing or "NA" address is looked up again and written back so that a later open
		// reuses it; a second failure stores "NA" again.
		if ((addressText == null) || addressText.equals("NA"))
		{
			addressText = AddressUtil.getAddressText(this, savedLocation.getLatitude(), savedLocation.getLongitude());
			
			if (addressText.equals(""))
				addressText = "NA";
			
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			dbHelper.updateLocationAddress(savedLocation.getId(), addressText);										
		}						
		
		// With latitude 45.5 and longitude -93.25 the message is the latitude label and ": 45.5",
		// a newline, then the longitude label and ": -93.25", with the address on its own line
		// after that.
		String msg = latitudeLabel + ": " + savedLocation.getLatitude() + "\n" + longitudeLabel + ": " + savedLocation.getLongitude(); 
		
		if (addressText != null)				
		{		
			msg += "\n" + addressText;
		}		
				
		customizedOverlay.addMarker(point, titleText, msg);			
		customizedOverlay.refresh();
		listOfOverlays.add(customizedOverlay);
		mapView.invalidate();
    }	       
    
    

    /**
     * Shows the instructions with an OK button and the checkbox view; the OK listener turns off
     * future display when the box is ticked.
     */
    public void showInstructionDialog()
    {
 		View viewSet =  View.inflate(this, LayoutIds.saved_location_instruction, null);
		final CheckBox checkBox = (CheckBox) viewSet.findViewById(ViewIds.checkBoxDontShowInstructionMsg);
        
		
		DialogUtil.showAlertDialog(this, 
				   null,					    		
				   instructionText,
				   okText, 
				   "",     	
				   viewSet,
				   Integer.MIN_VALUE,
				   new DontShowAgainListener(this, checkBox),
				   null);
    }        
    
	/**
	 * Tells the map base class that no route is displayed on this map.
	 */
	protected boolean isRouteDisplayed() {

		return false;
	}
    
	public void onBackPressed()
	{  
		finish();
		     
		super.onBackPressed();  
    } 

}
