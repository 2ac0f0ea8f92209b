/*
 * Click listener for the OK button of a marker dialog; it keeps the owning MarkerOverlay but takes
 * no action on click.
 */
package com.garretra.aaspeedometer.ui;

import android.content.DialogInterface;

class TapDialogListener implements DialogInterface.OnClickListener
{
	final MarkerOverlay owner;

	TapDialogListener(MarkerOverlay overlay)
	{
		this.owner = overlay;
	}

	@Override
	public void onClick(DialogInterface dialog,int which)
	{
		
	}
	
}
