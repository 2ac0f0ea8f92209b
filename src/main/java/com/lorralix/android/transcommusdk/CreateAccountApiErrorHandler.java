/*
 * Runs on the thread of the Handler it is posted to. It reaches the activity through the task's
 * package-private field.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Posted for InvalidAccountException. Closes the dialog, then reports the username as taken.
 */
final class CreateAccountApiErrorHandler implements Runnable{
	
	private CreateAccountTask task;
	private final ProgressDialog dialog;
	private final ErrorMessages messages;
	
	CreateAccountApiErrorHandler(CreateAccountTask task, ProgressDialog dialog, ErrorMessages messages){
		this.task = task;
		this.dialog = dialog;
		this.messages = messages;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		// The text comes from the ErrorMessages passed in, not from StringsProvider.
		UiHelper.showMessage(task.activity, messages.usernameTakenError());
	}
	
	
	
}
