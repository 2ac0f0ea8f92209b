package com.lorralix.android.transcommusdk;

final class TransCommuFailRetryCallback implements FinishCallback{
	
	
	
	private TransCommuLoadErrorHandler task;
	
	TransCommuFailRetryCallback(TransCommuLoadErrorHandler t){
		task = t;
	}

	@Override
	public final void onFinished() {
		// Does the same as TransCommuRetryCallback: calls cancel on the activity.
		task.task.activity.cancel();
	}

	
	
}
