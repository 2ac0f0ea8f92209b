/*
 * LoginTask posts this on LoginFailedException. It closes the progress dialog, then shows the
 * invalid-credentials text from StringsProvider.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LoginErrorHandler implements Runnable{
	
	
	private LoginTask task;
	private final ProgressDialog dialog;

	LoginErrorHandler(LoginTask t, ProgressDialog d){
		task = t;
		dialog = d;
	}
	
	@Override
	public final void run() {
		dialog.dismiss();
		UiHelper.showMessage(task.activity, StringsProvider.getStrings().invalidCredentialsError());
	}
	
	
	
}
