/*
 * Click listener that calls skipLogin on its login activity for any tap, whichever view was
 * clicked.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class LoginSkipListener implements View.OnClickListener{

	private LoginActivity activity;
	
	LoginSkipListener(LoginActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.skipLogin();
	}

}
