package com.lorralix.android.transcommusdk;

import android.view.View;

final class LoginSignupListener implements View.OnClickListener{

	private LoginActivity activity;
	
	LoginSignupListener(LoginActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.skipLogin();
	}

}
