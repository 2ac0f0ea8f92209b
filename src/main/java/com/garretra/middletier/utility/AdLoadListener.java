package com.garretra.middletier.utility;

import com.google.android.gms.ads.a_2;

/**
 * a() sets AdHelper's loaded flag to true; b() changes nothing.
 */
class AdLoadListener extends a_2{

		@Override
		public void a() {
			AdHelper.setAdLoaded(true);
		}

		@Override
		public void b() {
			
		}

}
