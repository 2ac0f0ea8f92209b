package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Posted for AccountCreationException. Closes the dialog, then reports the e-mail as in use.
 */
final class CreateAccountFailHandler implements Runnable{

	
	
	
	
	private CreateAccountTask task;
	private final ProgressDialog dialog;
	private final ErrorMessages messages;
	
	CreateAccountFailHandler(CreateAccountTask t, ProgressDialog d, ErrorMessages e){
		task = t;
		dialog = d;
		messages = e;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		UiHelper.showMessage(task.activity, messages.emailInUseError());
	}

	
	
}
