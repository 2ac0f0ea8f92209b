/*
 * Stand-in for AdMob (com.google.android.gms.ads.AdSize): names the banner size only.
 */
package com.google.android.gms.ads;

/**
 * Holds no width or height, unlike AdMob's AdSize, which carries both.
 */
public final class AdSize {

	/** The standard banner. */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
