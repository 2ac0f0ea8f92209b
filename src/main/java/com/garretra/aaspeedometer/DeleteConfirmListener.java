/*
 * Deletes the shown measurement's records by its id and session id, then closes the database
 * helper and finishes the detail activity.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

import com.garretra.aaspeedometer.database.DatabaseHelper;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	private final DatabaseHelper store;
	final DeleteButtonListener deleteListener;
	
	
	DeleteConfirmListener(DeleteButtonListener deletebuttonlistener, DatabaseHelper databasehelper)   {
		super();
		deleteListener=deletebuttonlistener;
		store=databasehelper;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		this.store.deleteSessionRecords(deleteListener.activity.measure.getId(), deleteListener.activity.measure.getSessionId());
		// This is the helper the activity opened in onCreate, so it is closed only after the
		// delete has run.
		store.close();
		deleteListener.activity.finish();
	}

}
