/*
 * Stand-in for AdMob's renamed interstitial ad (com.google.android.gms.ads.g): it never loads,
 * so it never tells its listener it has loaded and has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class g {

	public g(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Sets the listener. */
	public void a(a_2 listener) {
	}

	/** Loads the request. */
	public void a(AdRequest request) {
	}

	/** Shows the ad. */
	public void a() {
	}
}
