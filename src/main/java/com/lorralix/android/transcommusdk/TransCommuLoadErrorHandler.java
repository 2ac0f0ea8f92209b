package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class TransCommuLoadErrorHandler implements Runnable{

	
	
	
	
	
	
	/**
	 * Package-private because TransCommuLoadErrorCallback reaches the activity through this field.
	 */
	TransCommuLoadTask task;
	private final ProgressDialog dialog;

	TransCommuLoadErrorHandler(TransCommuLoadTask t, ProgressDialog d){
		task = t;
		dialog = d;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		// Posted for AppNotFoundException. When the message finishes, the callback calls
		// cancel.
		UiHelper.showMessageWithCallback(task.activity,
				StringsProvider.getStrings().appNotFoundError(),
				new TransCommuLoadErrorCallback(this));
	}
	
	
	
}
