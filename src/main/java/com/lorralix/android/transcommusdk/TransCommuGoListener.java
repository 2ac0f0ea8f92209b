/*
 * Sends every click to requestTranslation on the TransCommuActivity given at construction.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class TransCommuGoListener implements View.OnClickListener{

	
	
	
	private TransCommuActivity activity;
	
	TransCommuGoListener(TransCommuActivity a){
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.requestTranslation();
	}

}
