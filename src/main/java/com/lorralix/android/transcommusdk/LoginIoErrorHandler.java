/*
 * LoginTask posts this on IOException. On the handler's thread it closes the progress dialog, then
 * shows StringsProvider's network error text.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LoginIoErrorHandler implements Runnable{

	
	
	private LoginTask task;
	private final ProgressDialog dialog;
	
	LoginIoErrorHandler(LoginTask t, ProgressDialog d){
		task = t;
		dialog = d;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		UiHelper.showMessage(task.activity, StringsProvider.getStrings().networkErrorMessage());
	}
	
	
	
}
