package com.lorralix.android.transcommusdk;

import android.view.View;

final class LoginForgotListener implements View.OnClickListener{

	private LoginActivity activity;
	
	LoginForgotListener(LoginActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startCreateAccount();
	}

}
