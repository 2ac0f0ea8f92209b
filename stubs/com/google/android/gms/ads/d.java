/*
 * Stand-in for AdMob's renamed request builder (com.google.android.gms.ads.d).
 */
package com.google.android.gms.ads;

public class d {

	/**
	 * Adds a test device; the stand-in keeps nothing.
	 */
	public d a(String deviceId) {
		return this;
	}

	/**
	 * Builds the request.
	 */
	public b_2 a() {
		return new b_2();
	}
}
