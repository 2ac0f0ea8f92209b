/*
 * Stand-in for AdMob (com.google.android.gms.ads.AdRequest): a request that carries nothing,
 * since the stand-in ads never load.
 */
package com.google.android.gms.ads;

public class AdRequest {

	/** The test device id of an emulator. */
	public static final String DEVICE_ID_EMULATOR = "emulator";

	AdRequest() {
	}

	public static final class Builder {

		/**
		 * Adds a test device; the stand-in keeps nothing.
		 */
		public Builder addTestDevice(String deviceId) {
			// The id is dropped, unlike AdMob, which adds it to the request's test devices.
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
