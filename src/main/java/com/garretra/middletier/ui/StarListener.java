/*
 * Click handler that RatingDialog attaches to a rating choice. It closes the AlertDialog it was
 * given, then uses the owner's context for the toast and the owner's markRated.
 */
package com.garretra.middletier.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.garretra.middletier.StringResources;

class StarListener implements View.OnClickListener {

	/**
	 * Dismisses the dialog, shows a long toast, then stores the rated flag.
	 */
	public void onClick(View view) {
		dialog.dismiss();
		Toast.makeText(owner.context, StringResources.thanks_for_rating, Toast.LENGTH_LONG).show();
		// markRated runs last, after the dialog is closed and the toast is queued.
		owner.markRated();
	}

	final RatingDialog owner;
	private final AlertDialog dialog;

	StarListener(RatingDialog ratingDialog, AlertDialog alertDialog) {
		owner = ratingDialog;
		dialog = alertDialog;
	}
}
