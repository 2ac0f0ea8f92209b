package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LoginSuccessHandler implements Runnable{
	
	private final ProgressDialog dialog;
	private final String username;
	private final String password;
	private LoginTask task;
	
	LoginSuccessHandler(LoginTask t, ProgressDialog d, String u, String p){
		task = t;
		dialog = d;
		username = u;
		password = p;
	}

	@Override
	public final void run() {
		// Dismisses the progress dialog first, then hands the username and password to the activity
		// to be stored.
		dialog.dismiss();
		task.activity.saveCredentialsAndFinish(username, password);
	}
	
	
	
}
