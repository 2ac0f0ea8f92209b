package com.garretra.aaspeedometer;

import android.location.LocationManager;
import android.os.Message;

/**
 * Reads the last known GPS fix, toggles showTarget and posts a map refresh once per cycle.
 */
class LocationPollThread extends Thread {

	final FindLocationActivity activity;

	LocationPollThread(FindLocationActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	public void run() {
		// The flag is checked only once per 700 ms cycle, so one more iteration can run after
		// finish.
		while (!activity.finished) {

			activity.currentLocation = activity.locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			activity.showTarget = !activity.showTarget;
			Message msg = Message
					.obtain(FindLocationActivity.handler);

			FindLocationActivity.handler.sendMessage(msg);
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
