/*
 * Stand-in for AdMob's interstitial ad (com.google.android.gms.ads.InterstitialAd): it never
 * loads, so it never tells its listener it has loaded and has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/**
	 * Unlike AdMob, loadAd here never checks that an ad unit id was set.
	 */
	public InterstitialAd(Context context) {
	}

	/** Sets the ad unit id. */
	public void setAdUnitId(String adUnitId) {
	}

	/** Sets the listener. */
	public void setAdListener(AdListener listener) {
	}

	/** Loads the request. */
	public void loadAd(AdRequest request) {
	}

	/** Shows the ad. */
	public void show() {
	}
}
