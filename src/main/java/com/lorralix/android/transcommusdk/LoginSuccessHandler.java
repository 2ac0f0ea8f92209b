package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LoginSuccessHandler implements Runnable{
	
	private final ProgressDialog dialog;
	private final String token;
	private final String password;
	private LoginTask task;
	
	LoginSuccessHandler(LoginTask t, ProgressDialog d, String tk, String p){
		task = t;
		dialog = d;
		token = tk;
		password = p;
	}

	@Override
	public final void run() {
		// Dismisses the progress dialog first, then hands the token and password to the activity
		// through access$100.
		dialog.dismiss();
		LoginActivity.access$100(task.activity, token, password);
	}
	
	
	
}
