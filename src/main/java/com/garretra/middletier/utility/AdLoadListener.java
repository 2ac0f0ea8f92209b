package com.garretra.middletier.utility;

import com.google.android.gms.ads.AdListener;

/**
 * onAdLoaded() sets AdHelper's loaded flag to true; onAdClosed() changes nothing.
 */
class AdLoadListener extends AdListener{

		@Override
		public void onAdLoaded() {
			AdHelper.setAdLoaded(true);
		}

		@Override
		public void onAdClosed() {
			
		}

}
