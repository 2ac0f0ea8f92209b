/*
 * Callback for the no-languages message; acknowledging it calls TransCommuActivity.cancel
 * directly, with no handler in between.
 */
package com.lorralix.android.transcommusdk;

/**
 * Holds the activity directly, unlike the two load error callbacks. When finished, it calls cancel.
 */
final class TransCommuNoLanguagesCallback implements FinishCallback{

	
	
	
	
	private TransCommuActivity activity;
	
	TransCommuNoLanguagesCallback(TransCommuActivity a) {
		activity = a;
	}

	@Override
	public final void onFinished() {
		activity.cancel();
	}

}
