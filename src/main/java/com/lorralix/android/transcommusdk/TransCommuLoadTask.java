package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.api.client.ApiClient;
import com.lorralix.api.client.exception.AppNotFoundException;

import java.io.IOException;

/**
 * Loads the application's settings off the UI thread and posts one outcome runnable through the handler.
 */
final class TransCommuLoadTask implements Runnable{
	
	
	
	final TransCommuActivity activity;
	
	private final ProgressDialog dialog;
	private final String applicationCode;
	private final Handler handler;
	
	TransCommuLoadTask(TransCommuActivity a, String code, Handler h, ProgressDialog d){
		activity = a;
		applicationCode = code;
		handler = h;
		dialog = d;
	}

	@Override
	public final void run() {
		// Each run builds a new client for the application code given to this task.
		ApiClient api = new ApiClient(applicationCode);
		try {
			// The configuration is stored on the activity before the success runnable is posted. If
			// loading fails, the field keeps its earlier value.
			activity.config = api.loadTranslationGroups();
			handler.post(new TransCommuLoadSuccessHandler(this, dialog));
		} catch (IOException e) {
			handler.post(new TransCommuLoadIoErrorHandler(this, dialog));
		} catch (AppNotFoundException e) {
			handler.post(new TransCommuLoadErrorHandler(this, dialog));
		}
		
	}
	
	
	
}
