package com.lorralix.android.transcommusdk;

final class TransCommuFailRetryCallback implements FinishCallback{
	
	
	
	private TransCommuLoadErrorHandler task;
	
	TransCommuFailRetryCallback(TransCommuLoadErrorHandler t){
		task = t;
	}

	@Override
	public final void onFinished() {
		// Does the same as TransCommuRetryCallback: calls access$500 on the activity.
		TransCommuActivity.access$500(task.task.activity);
	}

	
	
}
