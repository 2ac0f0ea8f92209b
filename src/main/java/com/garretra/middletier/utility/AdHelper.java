package com.garretra.middletier.utility;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps only the latest InterstitialAd in static state. createAd replaces it and resets adLoaded until
 * AdLoadListener.onAdLoaded() sets it again.
 */
public class AdHelper {
private static InterstitialAd interstitialAd;
private static boolean adLoaded = false;

public static InterstitialAd createAd(Context context, String adUnitId) {
	// Reset before loading so a flag left by the previous instance is not reused.
	setAdLoaded(false);
	interstitialAd = new InterstitialAd(context);
	interstitialAd.setAdUnitId(adUnitId);
	AdRequest.Builder builder = new AdRequest.Builder();
	interstitialAd.setAdListener(new AdLoadListener());
	interstitialAd.loadAd(builder.build());
	return interstitialAd;
}


public static void setAdLoaded(boolean adLoaded) {
	AdHelper.adLoaded = adLoaded;
}


public static boolean isAdLoaded() {
	return adLoaded;
}


}
