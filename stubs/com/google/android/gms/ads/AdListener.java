/*
 * Stand-in for AdMob's ad listener (com.google.android.gms.ads.AdListener). The stand-in ads
 * never load, so nothing calls it.
 */
package com.google.android.gms.ads;

/**
 * Only two callbacks exist here, while the library's AdListener also has callbacks for a failed
 * load, an opened ad and leaving the app.
 */
public abstract class AdListener {

	/** An ad has loaded. */
	public void onAdLoaded() {
	}

	/** The ad was closed. */
	public void onAdClosed() {
	}
}
