/*
 * Sends the login request with the given username and password and reports the outcome by posting
 * a runnable through the Handler. Success, IOException and LoginFailedException each have their
 * own handler. The activity field is package-private so those handlers can reach the activity
 * through the task. The dialog is passed along so each handler can dismiss it.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.api.client.ApiClient;
import com.lorralix.api.client.exception.LoginFailedException;

import java.io.IOException;

final class LoginTask implements Runnable{

	
	final LoginActivity activity;
	
	private final ProgressDialog dialog;
	private final ApiClient api;
	private final String username;
	private final String password;
	private final Handler handler;
	
	LoginTask(LoginActivity activity, ApiClient api, String username, String password, Handler handler, ProgressDialog dialog){
		this.activity = activity;
		this.api = api;
		this.username = username;
		this.password = password;
		this.handler = handler;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		try {
			api.login(username, password);
			// The username and the password go to the success handler, which stores them; the token
			// only proves the login.
			handler.post(new LoginSuccessHandler(this, dialog, username, password));
		} catch (IOException e) {
			// A network failure is told apart from rejected credentials, which the next catch
			// handles.
			handler.post(new LoginIoErrorHandler(this, dialog));
		} catch (LoginFailedException e) {
			handler.post(new LoginErrorHandler(this, dialog));
		}
		
	}

}
