/*
 * Shows an alert until the user opts out, keeping the opt-out as a boolean under prefKey in
 * default shared preferences. show reads that flag and, if it is unset, builds the dialog with
 * DoNotShowAgainListener on the OK button, and that listener writes the flag. With alwaysSave, the
 * checkbox is hidden and the first OK press saves the flag.
 */
package com.garretra.middletier.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.garretra.middletier.ColorResources;
import com.garretra.middletier.IdResources;
import com.garretra.middletier.LayoutResources;
import com.garretra.middletier.utility.DialogUtil;

public class DoNotShowAgainDialog {
	private Context context;
	private String message;
	private String title;
	String prefKey;
	/**
	 * Read by DoNotShowAgainListener, which forwards the OK click to it when it is not null.
	 */
	DialogInterface.OnClickListener positiveListener = null;

	/**
	 * When true, pressing OK suppresses the dialog from then on without offering the checkbox.
	 */
	boolean alwaysSave = false;

	public DoNotShowAgainDialog(String prefKey, Context context,
			boolean alwaysSave) {
		this.prefKey = prefKey;
		this.context = context;
		this.alwaysSave = alwaysSave;
	}

	public void setMessage(String string) {
		this.message = string;
	}

	public void show(boolean cancellable) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		if (!prefs.getBoolean(prefKey, false)) {
			// Inflated even when alwaysSave leaves it out of the dialog, because the listener is
			// always built with the checkbox.
			View checkBoxView = View.inflate(context,
					LayoutResources.do_not_show_again, null);
			CheckBox checkBox = (CheckBox) checkBoxView
					.findViewById(IdResources.checkBoxDoNotShowAgain);

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(cancellable);
			if (!alwaysSave) {
				builder.setView(checkBoxView);
			}
			builder.setPositiveButton("OK", new DoNotShowAgainListener(this,
					checkBox, prefs));
			
			AlertDialog alert = builder.create();
			alert.show();

	        // Runs on the dialog after show, using the emerald color resource.
	        DialogUtil.applyDialogColor(alert, context.getResources().getColor(ColorResources.emerald_color));
		}
	}

	public void setTitle(String title) {
		this.title = title;

	}

}
