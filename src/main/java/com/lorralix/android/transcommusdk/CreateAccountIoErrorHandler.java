/*
 * CreateAccountTask posts this when account creation throws an IOException. On the handler's
 * thread it closes the progress dialog, then shows the network error text from the supplied
 * ErrorMessages.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class CreateAccountIoErrorHandler implements Runnable{

	
	
	private CreateAccountTask task;
	private final ProgressDialog dialog;
	private final ErrorMessages messages;
	
	CreateAccountIoErrorHandler(CreateAccountTask task, ProgressDialog dialog, ErrorMessages messages){
		this.task = task;
		this.dialog = dialog;
		this.messages = messages;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		UiHelper.showMessage(task.activity, messages.networkErrorMessage());
	}
	
	
	
}
