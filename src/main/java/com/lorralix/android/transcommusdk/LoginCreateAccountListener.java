/*
 * Click listener that sends any tap on its view to startCreateAccount of the login activity it was
 * built with.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class LoginCreateAccountListener implements View.OnClickListener{

	private LoginActivity activity;
	
	LoginCreateAccountListener(LoginActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startCreateAccount();
	}

}
