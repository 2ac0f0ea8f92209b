/*
 * Dialog button handler tied to a DeleteLocationButtonListener; its click takes no action, so
 * choosing it deletes nothing and leaves the activity open.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteLocationButtonListener deleteButtonListener;
	CancelDeleteListener(DeleteLocationButtonListener deleteButtonListener) {
		this.deleteButtonListener = deleteButtonListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

};
