package com.lorralix.android.transcommusdk;

/**
 * Holds the activity directly, unlike the two retry callbacks. When finished, it calls cancel.
 */
final class TransCommuRetryListener implements FinishCallback{

	
	
	
	
	private TransCommuActivity activity;
	
	TransCommuRetryListener(TransCommuActivity a) {
		activity = a;
	}

	@Override
	public final void onFinished() {
		activity.cancel();
	}

}
