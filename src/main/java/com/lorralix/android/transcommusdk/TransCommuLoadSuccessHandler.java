/*
 * Posted after the configuration loads. It fills the activity's spinners and checks language
 * availability, and only then dismisses the progress dialog.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class TransCommuLoadSuccessHandler implements Runnable{

	
	
	
	private TransCommuLoadTask task;
	private final ProgressDialog dialog;
	
	TransCommuLoadSuccessHandler(TransCommuLoadTask t, ProgressDialog d){
		task = t;
		dialog = d;
	}

	@Override
	public final void run() {
		task.activity.populateSpinners();
		task.activity.checkLanguagesAvailable();
		// Unlike the error handlers, this dismisses the dialog last, so the dialog stays up while
		// the spinners are filled.
		dialog.dismiss();
	}

	
	
}
