/*
 * Sends the account-creation request and reports back by posting a runnable through the Handler.
 * The success handler gets only the credentials it needs, and each error type gets its own
 * handler. Every posted runnable receives this task and the shared dialog, so it can dismiss the
 * dialog and reach the activity.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.api.client.ApiClient;
import com.lorralix.api.client.exception.AccountCreationException;
import com.lorralix.api.client.exception.InvalidAccountException;

import java.io.IOException;

final class CreateAccountTask implements Runnable{
	
	
	
	private final Handler handler;
	private final ProgressDialog dialog;
	private final ApiClient api;
	private final String username;
	private final String password;
	private final String email;
	private final String firstName;
	private final String lastName;
	private final ErrorMessages messages;
	
	/**
	 * Package-private so the posted handlers can call back into the activity through
	 * task.activity.
	 */
	final CreateAccountActivity activity;
	
	CreateAccountTask(CreateAccountActivity activity, ApiClient api, String username, String password, String email, String firstName, String lastName, Handler handler,
			ProgressDialog dialog, ErrorMessages messages){
		this.activity = activity;
		this.api = api;
		this.username = username;
		this.password = password;
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
		this.handler = handler;
		this.dialog = dialog;
		this.messages = messages;
	}
	
	

	@Override
	public final void run() {
		// The three caught types each map to one handler. An unchecked exception from
		// createAccount is not caught here, so no runnable is posted for it.
		try{
			api.createAccount(username, password, email, firstName, lastName);
			// Only the username and the password go on, to the success handler.
			handler.post(new CreateAccountSuccessHandler(this, dialog, username, password));
		}
		catch(IOException e){
			// A network failure is reported with the network message, separate from the two
			// server-side rejections below.
			handler.post(new CreateAccountIoErrorHandler(this, dialog, messages));
		}
		catch(InvalidAccountException e){
			handler.post(new CreateAccountApiErrorHandler(this, dialog, messages));
		}
		catch(AccountCreationException e){
			handler.post(new CreateAccountFailHandler(this, dialog, messages));
		}
	}

	
	
}
