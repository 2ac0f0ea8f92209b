package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Posted for InvalidAccountException. Closes the dialog, then reports the username as taken.
 */
final class CreateAccountApiErrorHandler implements Runnable{
	
	private CreateAccountTask task;
	private final ProgressDialog dialog;
	private final ErrorMessages messages;
	
	CreateAccountApiErrorHandler(CreateAccountTask t, ProgressDialog d, ErrorMessages m){
		task = t;
		dialog = d;
		messages = m;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		UiHelper.showMessage(task.activity, messages.usernameTakenError());
	}
	
	
	
}
