/*
 * Dialog button handler that removes the shown saved location from the database by its id, closes
 * the database helper and then finishes the detail activity.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

import com.garretra.aaspeedometer.database.DatabaseHelper;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteLocationButtonListener deleteButtonListener;
	private final DatabaseHelper database;

	ConfirmDeleteListener(DeleteLocationButtonListener deleteButtonListener,
			DatabaseHelper database) {
		this.deleteButtonListener = deleteButtonListener;
		this.database = database;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		database.deleteLocation(deleteButtonListener.activity.savedLocation.getId());
		database.close();
		// Finishing comes last because the delete above still reads the activity's savedLocation.
		deleteButtonListener.activity.finish();
	}

}
