/*
 * Stand-in for Play licensing's renamed server-managed policy (com.google.android.a.a.t). The
 * stand-in checker never asks it anything.
 */
package com.google.android.a.a;

import android.content.Context;

import com.google.android.vending.licensing.AESObfuscator;

public class t {

	public t(Context context, AESObfuscator obfuscator) {
	}
}
