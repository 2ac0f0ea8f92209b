/*
 * Stand-in for AdMob's renamed ad listener (com.google.android.gms.ads.a_2). The stand-in ads
 * never load, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class a_2 {

	/** An ad has loaded. */
	public void a() {
	}

	public void b() {
	}
}
