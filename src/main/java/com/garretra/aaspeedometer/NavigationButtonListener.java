/*
 * Opens the navigation mode dialog for SavedLocationActivity. If the Google Maps package is
 * installed, it inflates the car, walk and bike buttons, gives each a listener that launches
 * navigation, and stores the shown dialog in the activity's navigationDialog so those listeners
 * can dismiss it. Without the package it only shows a short toast.
 */
package com.garretra.aaspeedometer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garretra.middletier.utility.DialogUtil;

class NavigationButtonListener implements View.OnClickListener {
	final SavedLocationActivity activity;
	private final SavedLocationActivity context;
	
	NavigationButtonListener(SavedLocationActivity activity,
			SavedLocationActivity context) {
		this.activity = activity;
		this.context = context;
	}	
    public void onClick(View v) 
    {
    	boolean googleMapClientInstalled = activity.isPackageInstalled("com.google.android.apps.maps");
    
    	if (!googleMapClientInstalled)
    	{
    		Toast.makeText(activity, StringIds.googleMapUnavailable, Toast.LENGTH_SHORT).show();    		    		
    	}
    	else
    	{		
    		View viewSet =  View.inflate(context, LayoutIds.navigation_mode, null);    		
    		
    		ImageButton carButton = (ImageButton) viewSet.findViewById(ViewIds.imageButtonCar);
    		ImageButton walkButton = (ImageButton) viewSet.findViewById(ViewIds.imageButtonWalk);
    		ImageButton bikeButton = (ImageButton) viewSet.findViewById(ViewIds.imageButtonBike);    		
    		
    		// Each mode listener gets this object to reach activity.navigationDialog and
    		// savedLocation, and the context for its failure toast.
    		carButton.setOnClickListener(new CarNavigationListener(this, context));
    		walkButton.setOnClickListener(new WalkNavigationListener(this, context));
    		bikeButton.setOnClickListener(new BikeNavigationListener(this, context));    		

    		// Must be stored before any mode button is pressed, since each mode listener dismisses
    		// the dialog through this field.
    		activity.navigationDialog = DialogUtil.showAlertDialog(context, 
    								   null,					    		
    								   null,
    								   null, 
    								   activity.cancelText,     	
    								   viewSet,
    								   Integer.MIN_VALUE,
    								   null,
    								   new NavigationDialogDismissListener(this));
    		    	   
    	}
    }

};
