package com.lorralix.android.transcommusdk;

/**
 * Holds the activity directly, unlike the two retry callbacks. When finished, it calls access$600.
 */
final class TransCommuRetryListener implements FinishCallback{

	
	
	
	
	private TransCommuActivity activity;
	
	TransCommuRetryListener(TransCommuActivity a) {
		activity = a;
	}

	@Override
	public final void onFinished() {
		TransCommuActivity.access$600(activity);
	}

}
