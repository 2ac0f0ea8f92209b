/*
 * Callback for the load error message; it keeps the TransCommuLoadErrorHandler and reaches the
 * activity through that handler's task.
 */
package com.lorralix.android.transcommusdk;

final class TransCommuLoadErrorCallback implements FinishCallback{
	
	
	
	private TransCommuLoadErrorHandler task;
	
	TransCommuLoadErrorCallback(TransCommuLoadErrorHandler t){
		task = t;
	}

	@Override
	public final void onFinished() {
		// Does the same as TransCommuLoadIoErrorCallback: calls cancel on the activity.
		task.task.activity.cancel();
	}

	
	
}
