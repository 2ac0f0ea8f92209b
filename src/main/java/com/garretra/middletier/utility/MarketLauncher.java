/*
 * Store-page opener that tries the market: scheme first, then the https store URL.
 */
package com.garretra.middletier.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketLauncher {
	/**
	 * Opens the store page of packageName in the store app, or in the browser when no store app
	 * handles it.
	 */
	public static void openMarket(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e2) {
			}
		}
	}
}
