/*
 * Text watcher that asks the activity to recompute the login button's state. Only onTextChanged
 * acts; the before and after callbacks are empty.
 */
package com.lorralix.android.transcommusdk;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher{

	
	
	private LoginActivity activity;
	
	LoginTextWatcher(LoginActivity a){
		activity = a;
	}

	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change to the watched text, so the button state tracks each keystroke.
		activity.updateLoginButtonState();
	}

	
	
}
