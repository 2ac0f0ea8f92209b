/*
 * Stand-in for Play licensing's renamed licence checker (com.google.android.a.a.i). There is no
 * licensing server here, so it always refuses: every check reports NOT_LICENSED (561) through
 * the callback's not-allowed method, on the calling thread. Nothing makes it allow.
 */
package com.google.android.a.a;

import android.content.Context;

public class i {

	private static final int NOT_LICENSED = 561;

	public i(Context context, t policy, String publicKey) {
	}

	/**
	 * Checks the licence and reports the answer to callback.
	 */
	public void a(m callback) {
		callback.b(NOT_LICENSED);
	}
}
