package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.api.client.ApiClient;
import com.lorralix.api.client.exception.AccountCreationException;
import com.lorralix.api.client.exception.InvalidAccountException;

import java.io.IOException;

/**
 * Creates an account off the UI thread and posts exactly one result runnable through the handler.
 */
final class CreateAccountTask implements Runnable{
	
	
	
	private final Handler handler;
	private final ProgressDialog dialog;
	private final ApiClient api;
	private final String input1;
	private final String input2;
	private final String input3;
	private final String input4;
	private final String input5;
	private final ErrorMessages messages;
	
	final CreateAccountActivity activity;
	
	CreateAccountTask(CreateAccountActivity a, ApiClient c, String i1, String i2, String i3, String i4, String i5, Handler h,
			ProgressDialog d, ErrorMessages e){
		activity = a;
		api = c;
		input1 = i1;
		input2 = i2;
		input3 = i3;
		input4 = i4;
		input5 = i5;
		handler = h;
		dialog = d;
		messages = e;
	}
	
	

	@Override
	public final void run() {
		try{
			api.createAccount(input1, input2, input3, input4, input5);
			// Only the first two inputs go on. The success handler receives them as username and
			// password.
			handler.post(new CreateAccountSuccessHandler(this, dialog, input1, input2));
		}
		catch(IOException e){
			// Each failure type has its own runnable. Each one dismisses the dialog and shows a
			// different message from ErrorMessages.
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
