package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LoginSuccessHandler implements Runnable{
	
	private final ProgressDialog dialog;
	private final String username;
	private final String password;
	private LoginTask task;
	
	LoginSuccessHandler(LoginTask task, ProgressDialog dialog, String username, String password){
		this.task = task;
		this.dialog = dialog;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run() {
		// Dismisses the progress dialog first, then hands the username and password to the activity
		// to be stored.
		dialog.dismiss();
		task.activity.saveCredentialsAndFinish(username, password);
	}
	
	
	
}
