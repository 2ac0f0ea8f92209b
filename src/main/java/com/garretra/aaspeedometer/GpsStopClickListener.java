/*
 * Handles the stop button of the GPS loading dialog: it hides both test buttons, stops location
 * updates and closes the dialog.
 */
package com.garretra.aaspeedometer;

import android.os.Build;
import android.view.View;

class GpsStopClickListener implements View.OnClickListener{

    final MeasureActivity activity;

    GpsStopClickListener(MeasureActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelButton.setVisibility(View.INVISIBLE);
        activity.startButton.setVisibility(View.INVISIBLE);
        activity.locationManager.removeUpdates(activity);
        // The status listener is only added below Android 12, so it is only removed there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            activity.locationManager.removeGpsStatusListener(activity);
        activity.progressDialog.dismiss();

    }
}
