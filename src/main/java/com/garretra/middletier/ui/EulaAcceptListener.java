/*
 * Positive-button handler for EulaDialog. It commits true under the dialog's eulaKey so shouldShow
 * returns false from then on, dismisses the dialog, and then notifies the owner's listener when
 * the activity implements EulaListener.
 */
package com.garretra.middletier.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class EulaAcceptListener implements DialogInterface.OnClickListener {
	final EulaDialog owner;
	private final SharedPreferences prefs;

	EulaAcceptListener(EulaDialog owner, SharedPreferences prefs) {
		this.owner = owner;
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(owner.eulaKey, true);
		editor.commit();
		dialog.dismiss();
		if(owner.listener!=null){
			owner.listener.onAccept();
		}
	}

}
