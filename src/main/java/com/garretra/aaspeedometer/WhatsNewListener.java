/*
 * Dialog button handler holding the WhatsNewDialog it was built for. It calls that dialog's
 * markShown on any button press, ignoring the button index.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

import com.garretra.middletier.ui.WhatsNewDialog;

/**
 * OK on the release notes: marks them shown, so they stay away until the next version.
 */
class WhatsNewListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	private final WhatsNewDialog whatsNew;
	WhatsNewListener(SpeedometerActivity owner, WhatsNewDialog whatsNew){
		this.owner = owner;
		this.whatsNew = whatsNew;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		whatsNew.markShown();
	}
}
