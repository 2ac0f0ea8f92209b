/*
 * Handles the no button of the delete dialog by doing nothing; the dialog closes on its own and
 * the measurement stays.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class DeleteCancelListener implements
		DialogInterface.OnClickListener {
	final DeleteButtonListener parent;
	
	
	DeleteCancelListener(DeleteButtonListener deletebuttonlistener)
	{
		super();
		parent=deletebuttonlistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		// Do nothing
	}
}
