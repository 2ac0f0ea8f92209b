/*
 * Stand-in for AdMob's renamed request class (com.google.android.gms.ads.b_2): an AdRequest.
 */
package com.google.android.gms.ads;

public class b_2 extends AdRequest {

	b_2() {
	}
}
