/*
 * Negative-button handler for EulaDialog; it finishes the owning activity without recording
 * acceptance, so shouldShow stays true.
 */
package com.garretra.middletier.ui;

import android.content.DialogInterface;

class EulaDeclineListener implements DialogInterface.OnClickListener {
	final EulaDialog owner;
	
	EulaDeclineListener(EulaDialog owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
