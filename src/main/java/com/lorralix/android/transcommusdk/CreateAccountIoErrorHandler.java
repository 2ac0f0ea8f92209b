package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Posted when account creation throws an IOException. Closes the dialog, then shows the network
 * error.
 */
final class CreateAccountIoErrorHandler implements Runnable{

	
	
	private CreateAccountTask task;
	private final ProgressDialog dialog;
	private final ErrorMessages messages;
	
	CreateAccountIoErrorHandler(CreateAccountTask t, ProgressDialog d, ErrorMessages e){
		task = t;
		dialog = d;
		messages = e;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		UiHelper.showMessage(task.activity, messages.networkErrorMessage());
	}
	
	
	
}
