package com.lorralix.android.transcommusdk;

import android.view.View;

final class TransCommuSecondListener implements View.OnClickListener{

	private TransCommuActivity activity;
	
	TransCommuSecondListener(TransCommuActivity a){
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.logout();
	}

}
