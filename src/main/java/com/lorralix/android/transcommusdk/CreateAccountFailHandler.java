package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Posted for AccountCreationException. Closes the dialog, then reports the e-mail as in use.
 */
final class CreateAccountFailHandler implements Runnable{

	
	
	
	
	private CreateAccountTask task;
	private final ProgressDialog dialog;
	private final ErrorMessages messages;
	
	CreateAccountFailHandler(CreateAccountTask task, ProgressDialog dialog, ErrorMessages messages){
		this.task = task;
		this.dialog = dialog;
		this.messages = messages;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		UiHelper.showMessage(task.activity, messages.emailInUseError());
	}

	
	
}
