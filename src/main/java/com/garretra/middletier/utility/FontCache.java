/*
 * Process-wide font cache keyed by asset path, held in a static Hashtable shared by every caller.
 */
package com.garretra.middletier.utility;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each asset font once and hands out the same Typeface on later calls.
 */
public class FontCache {
	private static final Hashtable<String, Typeface> fonts = new Hashtable<String, Typeface>();

	/**
	 * Returns fallback when file is null or "", or when the asset cannot be loaded. A failed load
	 * is not cached, so it is tried again next time.
	 */
	public static Typeface loadFont(AssetManager assets, String file, Typeface fallback) {
		if (file == null || file.equals("")) {
			return fallback;
		}
		// The whole check-then-load step runs under the lock, so two threads asking for a new file
		// load it only once.
		synchronized (fonts) {
			Typeface typeface = fonts.get(file);
			if (typeface == null) {
				try {
					typeface = Typeface.createFromAsset(assets, file);
				} catch (Exception e) {
					return fallback;
				}
				fonts.put(file, typeface);
			}
			return typeface;
		}
	}
}
