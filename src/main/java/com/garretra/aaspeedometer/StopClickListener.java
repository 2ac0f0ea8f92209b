/*
 * Handles the stop button on the GPS wait dialog. It unregisters the activity from GPS and
 * dismisses the dialog, then clears gpsDialog so finish does not dismiss it again, and finally
 * closes the activity.
 */
package com.garretra.aaspeedometer;

import android.os.Build;
import android.view.View;

class StopClickListener implements View.OnClickListener {
	final FindLocationActivity activity;

	StopClickListener(FindLocationActivity findlocationactivity) {
		activity = findlocationactivity;

	}

	public void onClick(View view) {
		activity.locationManager.removeUpdates(activity);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			activity.locationManager.removeGpsStatusListener(activity);
		activity.gpsDialog.dismiss();
		activity.gpsDialog = null;
		activity.finish();
	}
}
