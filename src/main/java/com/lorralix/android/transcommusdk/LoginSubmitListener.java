/*
 * Click listener that forwards every click on its view to the activity's login method.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class LoginSubmitListener implements View.OnClickListener{

	private LoginActivity activity;
	
	LoginSubmitListener(LoginActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.login();
	}

}
