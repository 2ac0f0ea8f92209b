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

	/**
	 * Size and unit id are both dropped, so loadAd checks neither, while AdMob's loadAd throws
	 * when either was not set.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Loads the request; the stand-in loads nothing. */
	public void loadAd(AdRequest request) {
	}

	/** Pauses the banner. */
	public void pause() {
	}

	/** Resumes the banner. */
	public void resume() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
