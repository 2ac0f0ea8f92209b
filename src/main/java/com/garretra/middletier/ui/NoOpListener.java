/*
 * Click handler whose onClick does nothing; MessageDialog passes it as the negative-button handler
 * when the caller gives none.
 */
package com.garretra.middletier.ui;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		//do nothing
		
	}
	final MessageDialog owner;

	NoOpListener(MessageDialog messagedialog) {
		owner = messagedialog;
	}
}
