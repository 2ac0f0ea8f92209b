package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Runs on the handler's thread after creation succeeds. Like the error handlers, it dismisses the
 * progress dialog first.
 */
final class CreateAccountSuccessHandler implements Runnable{
	
	
	private CreateAccountTask task;
	private final ProgressDialog dialog;
	private final String username;
	private final String password;
	
	CreateAccountSuccessHandler(CreateAccountTask task, ProgressDialog dialog, String username, String password){
		this.task = task;
		this.dialog = dialog;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		task.activity.saveCredentialsAndFinish(username, password);
	}
	
	
	
}
