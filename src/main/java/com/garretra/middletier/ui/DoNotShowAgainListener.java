/*
 * Handles the OK button of DoNotShowAgainDialog. It stores true under the owner's prefKey when the
 * checkbox is ticked or when alwaysSave is set, forwards the click to the owner's positiveListener
 * if there is one, and dismisses the dialog last.
 */
package com.garretra.middletier.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

class DoNotShowAgainListener implements DialogInterface.OnClickListener {
	final DoNotShowAgainDialog owner;
	private final CheckBox checkBox;
	private final SharedPreferences prefs;

	DoNotShowAgainListener(DoNotShowAgainDialog owner, CheckBox checkBox,
			SharedPreferences prefs) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!owner.alwaysSave) {

			if (checkBox.isChecked()) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(owner.prefKey, true);
				// commit writes synchronously, so the flag is stored before the forwarded listener
				// runs.
				editor.commit();
			}

			if (owner.positiveListener != null) {
				owner.positiveListener.onClick(dialog, which);
			}

		} else {// saved regardless
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(owner.prefKey, true);
			editor.commit();
			if (owner.positiveListener != null) {
				owner.positiveListener.onClick(dialog, which);
			}

		}
		dialog.dismiss();
	}
}
