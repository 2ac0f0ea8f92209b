/*
 * Empty click handler for MessageDialogs.showMessage, so the alert's default dismissal is the only
 * effect of the button.
 */
package com.garretra.middletier.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final MessageDialogs owner;
	
	NoOpClickListener(MessageDialogs owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
