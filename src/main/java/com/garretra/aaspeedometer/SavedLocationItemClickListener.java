/*
 * Row tap handler for SaveLocationActivity's list. It looks up the tapped SavedLocation and opens
 * SavedLocationActivity with that location's id.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garretra.aaspeedometer.data.SavedLocation;

class SavedLocationItemClickListener implements AdapterView.OnItemClickListener {
	final SaveLocationActivity activity;
	SavedLocationItemClickListener(SaveLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Position indexes savedLocations, which refreshList keeps in row order. The
		// "savedLocationID" key must match what SavedLocationActivity reads.
		SavedLocation savedLocation = (SavedLocation) activity.savedLocations.get(position);
		
		Intent intent = new Intent(activity.getBaseContext(), SavedLocationActivity.class);	
		// Only the id travels in the intent. Its extra type follows getId's return type, and the
		// reading side must fetch it with that same type.
		intent.putExtra("savedLocationID", savedLocation.getId());					
		activity.startActivity(intent);    
	}

};
