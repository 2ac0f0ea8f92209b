/*
 * Callback for the input/output load error message; it keeps the TransCommuLoadIoErrorHandler it
 * was given so it can reach the activity.
 */
package com.lorralix.android.transcommusdk;

final class TransCommuLoadIoErrorCallback implements FinishCallback{

	
	
	
	private TransCommuLoadIoErrorHandler task;
	
	TransCommuLoadIoErrorCallback(TransCommuLoadIoErrorHandler t){
		task = t;
	}

	@Override
	public final void onFinished() {
		// Reaches the activity through the error handler's task and calls cancel.
		task.task.activity.cancel();
	}

	
	
}
