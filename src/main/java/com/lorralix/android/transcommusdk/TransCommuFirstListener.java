package com.lorralix.android.transcommusdk;

import android.view.View;

final class TransCommuFirstListener implements View.OnClickListener{

	
	
	
	private TransCommuActivity activity;
	
	TransCommuFirstListener(TransCommuActivity a){
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.requestTranslation();
	}

}
