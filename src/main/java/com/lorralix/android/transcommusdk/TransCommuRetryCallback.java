package com.lorralix.android.transcommusdk;

final class TransCommuRetryCallback implements FinishCallback{

	
	
	
	private TransCommuLoadIoErrorHandler task;
	
	TransCommuRetryCallback(TransCommuLoadIoErrorHandler t){
		task = t;
	}

	@Override
	public final void onFinished() {
		// Reaches the activity through the error handler's task and calls cancel.
		task.task.activity.cancel();
	}

	
	
}
