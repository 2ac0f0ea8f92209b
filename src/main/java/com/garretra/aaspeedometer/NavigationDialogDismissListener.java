/*
 * Dialog button handler that only dismisses the dialog it belongs to; NavigationButtonListener
 * passes it when it shows the navigation mode dialog.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class NavigationDialogDismissListener implements DialogInterface.OnClickListener {

	final NavigationButtonListener navigationButtonListener;
	NavigationDialogDismissListener(NavigationButtonListener navigationButtonListener) {
		this.navigationButtonListener = navigationButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
