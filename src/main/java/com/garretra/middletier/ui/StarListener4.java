package com.garretra.middletier.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.garretra.middletier.StringResources;

class StarListener4 implements View.OnClickListener {

	/**
	 * Same as the other star listeners: dismiss, long toast, then mark the app as rated.
	 */
	public void onClick(View v) {
		dialog.dismiss();
		Toast.makeText(owner.context, StringResources.thanks_for_rating, 1).show();
		owner.markRated();
	}

	final RatingDialog owner;
	private final AlertDialog dialog;

	StarListener4(RatingDialog ratingdialog, AlertDialog al) {
		owner = ratingdialog;
		dialog = al;
	}
}
