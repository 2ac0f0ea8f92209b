package com.garretra.middletier.utility;

import android.content.Context;

import com.google.android.gms.ads.d;
import com.google.android.gms.ads.g;

/**
 * Keeps only the latest g in static state. createAd replaces it and resets adLoaded until
 * AdLoadListener.a() sets it again.
 */
public class AdHelper {
private static g interstitialAd;
private static boolean adLoaded = false;

public static g createAd(Context context, String adUnitId) {
	// Reset before loading so a flag left by the previous instance is not reused.
	setAdLoaded(false);
	interstitialAd = new g(context);
	interstitialAd.a(adUnitId);
	d builder = new d();
	interstitialAd.a(new AdLoadListener());
	interstitialAd.a(builder.a());
	return interstitialAd;
}


public static void setAdLoaded(boolean adLoaded) {
	AdHelper.adLoaded = adLoaded;
}


public static boolean isAdLoaded() {
	return adLoaded;
}


}
