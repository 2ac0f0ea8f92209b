/*
 * Asks the activity's API client to translate between the selected source and target ids, then
 * posts one runnable through the Handler for the result or for a caught failure. The success
 * runnable receives the groups array. The error runnables receive the shared ErrorMessages. The
 * activity field is package-private so the posted runnables can reach it through the task.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.api.client.exception.AppNotFoundException;
import com.lorralix.api.client.exception.LanguageSettingException;
import com.lorralix.api.client.exception.LanguageUnavailableException;
import com.lorralix.translation.TranslationGroup;

import java.io.IOException;

final class TranslateTask implements Runnable{

	
	
	final TranslateActivity activity;
	
	private final Handler handler;
	private final ProgressDialog dialog;
	private final ErrorMessages messages;
	
	TranslateTask(TranslateActivity activity,Handler handler, ProgressDialog dialog, ErrorMessages messages){
		this.activity = activity;
		this.handler = handler;
		this.dialog = dialog;
		this.messages = messages;
	}

	@Override
	public final void run() {
		try {
			// The client and both ids are read from the activity when run executes, not when the
			// task is built, so later changes to those fields are seen.
			TranslationGroup[] translationGroups =
					activity.apiClient.translate(activity.sourceTranslationId, activity.targetTranslationId);
			// The groups are handed to the runnable so they are used on the handler's thread
			// rather than this one.
			handler.post(new GroupsLoadedRunnable(this, dialog, translationGroups));
		} catch (IOException e) {
			// Each of the four failure types posts its own runnable with the shared messages. An
			// IOException goes to GroupsNetworkErrorRunnable.
			handler.post(new GroupsNetworkErrorRunnable(this, dialog, messages));
		} catch (AppNotFoundException e) {
			// An AppNotFoundException goes to TranslationsErrorRunnable.
			handler.post(new TranslationsErrorRunnable(this, dialog, messages));
		} catch (LanguageSettingException e) {
			handler.post(new LanguageSetErrorRunnable(this, dialog, messages));
		} catch (LanguageUnavailableException e) {
			handler.post(new LanguageUnavailableRunnable(this, dialog, messages));
		}		
		
	}
	
	

	
	
}
