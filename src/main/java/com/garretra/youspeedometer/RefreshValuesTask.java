/*
 * Drives the once-a-second screen refresh: setUpScreen posts it on the activity's handler, and
 * each run calls refreshValues and posts itself again 1000 ms later. The chain ends when the
 * activity is finishing, and onDestroy also removes every pending callback from that handler.
 */
package com.garretra.youspeedometer;

/**
 * Puts the current readings on the screen once a second until the screen closes.
 */
class RefreshValuesTask implements Runnable {
	final YouSpeedometerActivity activity;

	RefreshValuesTask(YouSpeedometerActivity owner) {this.activity=owner;}

	@Override
	public void run() {
		// Without this check the task would keep reposting itself and refreshing views of a
		// closing screen.
		if (!activity.isFinishing()) {
			activity.refreshValues();
			activity.handler.postDelayed(this, 1000);
		}
	}
}
