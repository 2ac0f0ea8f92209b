/*
 * Cancel-button handler for RatingDialog; onClick does nothing, and the owning dialog is only
 * stored.
 */
package com.garretra.middletier.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
	}
	final RatingDialog owner;

	CancelListener(RatingDialog ratingdialog) {
		owner = ratingdialog;
	}
}
