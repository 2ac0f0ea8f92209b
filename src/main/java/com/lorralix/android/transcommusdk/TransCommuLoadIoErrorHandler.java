package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class TransCommuLoadIoErrorHandler implements Runnable{

	
	
	/**
	 * Package-private because TransCommuLoadIoErrorCallback reaches the activity through this field.
	 */
	TransCommuLoadTask task;
	private final ProgressDialog dialog;
	
	TransCommuLoadIoErrorHandler(TransCommuLoadTask t, ProgressDialog d){
		task = t;
		dialog = d;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		// When UiHelper reports the message finished, the callback calls cancel on the
		// activity.
		UiHelper.showMessageWithCallback(task.activity,
				StringsProvider.getStrings().networkErrorMessage(),
				new TransCommuLoadIoErrorCallback(this));
	}

}
