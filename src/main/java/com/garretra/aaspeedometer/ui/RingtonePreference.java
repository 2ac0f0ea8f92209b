/*
 * Preference row that opens a RingtonePickerDialog when clicked and keeps the chosen value as its
 * persisted int. onCreateView inflates the row and registers this as click listener, and the click
 * calls showDialog. The dialog gets this object as its callback, and onValueChanged writes the
 * result.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;

public class RingtonePreference extends Preference implements Preference.OnPreferenceClickListener, IntCallback 
{
	private RingtonePickerDialog dialog;
	
	public RingtonePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		 
	}

	public RingtonePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
	}

	@Override
	public void onValueChanged(int value) {
		
		persistInt(value);
	}
	
	 protected void showDialog(Bundle state) {
		 String key = this.getKey();
		 
		 int speedLimit;
		 // The key selects which speed limit is passed to the dialog. Any other key falls
		 // back to limit 3.
		 if (key.equals("speedLimit1RingTonePref")) {
			speedLimit = SpeedometerSettings.getSpeedLimit1();
				 
		 }  else if (key.equals("speedLimit2RingTonePref")) {
			 speedLimit = SpeedometerSettings.getSpeedLimit2();
			 
		 } else {
			 speedLimit = SpeedometerSettings.getSpeedLimit3();
				
		 } 
		 
		 // Passes Integer.MIN_VALUE when nothing has been persisted yet, together with the speed
		 // limit matching the key.
		 dialog = new RingtonePickerDialog(this.getContext(), this.getPersistedInt(Integer.MIN_VALUE),speedLimit);
		 dialog.setSelectionListener(this);
		 
	     dialog.show();	     
	 }
	 
	 @Override 
	 protected View onCreateView(ViewGroup parent){
	  
	  
	  RelativeLayout layout = null;

	  try
	  {
	    LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      
	    layout = (RelativeLayout)inflater.inflate(LayoutIds.ringtone_preference, parent, false);
	  }
	  catch(Exception e)
	  {
	  }

	  // Because the listener is registered here, clicks open the dialog only after the row view
	  // has been created.
	  this.setOnPreferenceClickListener(this);
	    
	  return layout;
	
	 }

   
	@Override
	public boolean onPreferenceClick(Preference preference) {
		this.showDialog(null);
		
		// Returning false reports the click as not handled, so Preference's own click handling
		// still runs.
		return false;
	}

}
