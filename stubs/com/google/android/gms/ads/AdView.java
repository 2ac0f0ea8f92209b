/*
 * Stand-in for AdMob (com.google.android.gms.ads.AdView): a banner that loads nothing and takes
 * no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/** Loads the request; the stand-in loads nothing. */
	public void a(AdRequest request) {
	}

	/** Pauses the banner. */
	public void a() {
	}

	/** Resumes the banner. */
	public void b() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
