/*
 * Sends every click to logout on the TransCommuActivity given at construction.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class TransCommuLogOutListener implements View.OnClickListener{

	private TransCommuActivity activity;
	
	TransCommuLogOutListener(TransCommuActivity a){
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.logout();
	}

}
