package com.garretra.aaspeedometer;

import android.view.View;

/**
 * Stop button on the GPS loading dialog. gpsDialog is cleared before finish so finish does not
 * dismiss it a second time.
 */
class StopClickListener implements android.view.View.OnClickListener {
	final FindLocationActivity activity;

	StopClickListener(FindLocationActivity findlocationactivity) {
		activity = findlocationactivity;

	}

	public void onClick(View view) {
		activity.locationManager.removeUpdates(activity);
		activity.locationManager.removeGpsStatusListener(activity);
		activity.gpsDialog.dismiss();
		activity.gpsDialog = null;
		activity.finish();
	}
}
