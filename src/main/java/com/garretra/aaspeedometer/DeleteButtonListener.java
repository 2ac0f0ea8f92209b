/*
 * Asks for confirmation before a measurement is deleted: a click shows a dialog whose yes button
 * hands the shared database helper to DeleteConfirmListener and whose no button uses
 * DeleteCancelListener.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;

import com.garretra.aaspeedometer.database.DatabaseHelper;

class DeleteButtonListener implements View.OnClickListener{
	private final DatabaseHelper store;
	private final MeasureDetailActivity context;
	final MeasureDetailActivity activity;

	DeleteButtonListener(MeasureDetailActivity activity, MeasureDetailActivity context, DatabaseHelper store)   {
		super();
		this.activity = activity;
		this.context=context;
		this.store=store;
	}

	public void onClick(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setMessage(StringIds.deleteTrackMessage);
		// The back key cannot dismiss the dialog, so the user must pick one of the two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(StringIds.yes,new DeleteConfirmListener(this,store));
		builder.setNegativeButton(StringIds.no, new DeleteCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
