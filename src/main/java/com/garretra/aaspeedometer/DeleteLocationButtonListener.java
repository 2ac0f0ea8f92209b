/*
 * Delete button on the saved-locations screen, which asks for confirmation before anything is
 * removed. The yes handler gets the DatabaseHelper and deletes through it; the cancel handler gets
 * only this listener.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;

import com.garretra.aaspeedometer.database.DatabaseHelper;

class DeleteLocationButtonListener implements View.OnClickListener {
	final SavedLocationActivity activity;
	/**
	 * Used as the dialog's context; it is passed apart from activity even though both fields have
	 * the same type.
	 */
	private final SavedLocationActivity savedLocationActivity;
	private final DatabaseHelper database;
	
	DeleteLocationButtonListener(SavedLocationActivity activity,
			SavedLocationActivity savedLocationActivity,
			DatabaseHelper database) {
		this.activity = activity;
		this.savedLocationActivity = savedLocationActivity;
		this.database = database;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Not cancelable, so the dialog closes only through Yes or Cancel. Both button listeners
		// reach the activity through this listener.
		AlertDialog.Builder alert_box = new AlertDialog.Builder(savedLocationActivity);
		alert_box.setMessage(StringIds.deleteLocationMessage);
		alert_box.setCancelable(false);
		
		alert_box.setPositiveButton(StringIds.yes, new ConfirmDeleteListener(this, database));

		alert_box.setNegativeButton(android.R.string.cancel, new CancelDeleteListener(this));
	
		alert_box.create().show();
	}
};
