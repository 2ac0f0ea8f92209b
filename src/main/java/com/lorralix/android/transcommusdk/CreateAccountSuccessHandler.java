package com.lorralix.android.transcommusdk;

/**
 * Runs on the handler's thread after creation succeeds. Unlike the error handlers, it does not
 * dismiss the progress dialog.
 */
final class CreateAccountSuccessHandler implements Runnable{
	
	
	private CreateAccountTask task;
	private final String username;
	private final String password;
	
	CreateAccountSuccessHandler(CreateAccountTask t, String u, String p){
		task = t;
		username = u;
		password = p;
	}

	@Override
	public final void run() {
		task.activity.saveCredentialsAndFinish(username, password);
	}
	
	
	
}
