/*
 * Guards the path into MeasureActivity: it refuses while GPS tracking runs, needs location
 * permission, records when measuring first started, and may show the upgrade dialog instead of
 * opening the screen.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.middletier.text.AppStrings;

class MeasureClickListener implements View.OnClickListener {
    final SpeedometerActivity speedometer; // NOPMD

    MeasureClickListener(final SpeedometerActivity speedometer) {
        this.speedometer = speedometer;
    }

    @Override
    public void onClick(final View v) {
        // getInstance is checked for null first, so a missing GPSManager counts as not tracking.
        if (GPSManager.getInstance() != null && GPSManager.getInstance().isTracking()) {
            // speedometer is now running, please stop first before
            // proceeding
            Toast.makeText(SpeedometerActivity.instance, AppStrings.getString(StringIds.speedometerNeedStop2), Toast.LENGTH_LONG).show();
            return;
        }

        if (!speedometer.checkGpsEnabled(speedometer.locationManager)) {

            if (!speedometer.checkLocationPermissions()) {
                // Remembers which button asked, then stops; nothing else happens on this click.
                speedometer.pendingPermissionButton = speedometer.measureButton;
                return;
            }

            final DatabaseHelper db = new DatabaseHelper(
                    speedometer);
            // The first click stores the current time under measureStartDateTime; later clicks
            // read that value back, so lastUpgradePromptTime stays at the first start. A stored
            // value that is not a decimal long makes parseLong throw.
            String nameValuePairValue = db.getNameValuePairValue("measureStartDateTime");
            if (nameValuePairValue == null) {
                speedometer.lastUpgradePromptTime = System.currentTimeMillis();
                db.insertNameValuePair("measureStartDateTime",
                        speedometer.lastUpgradePromptTime + "");
            } else {
                speedometer.lastUpgradePromptTime = Long.parseLong(nameValuePairValue);
            }

            // Both conditions are needed for the upgrade dialog. Otherwise MeasureActivity is opened
            // directly.
            if (com.garretra.aaspeedometer.data.SpeedometerSettings.enableSpeedometer
                    && speedometer.isUpgradePromptDue()) {

                SpeedometerActivity.showUpgradeDialog(speedometer);
            } else {

                // The intent targets MeasureActivity through the base context but is started from
                // the activity.
                final Intent myIntent = new Intent(speedometer.getBaseContext(), MeasureActivity.class);
                speedometer.startActivity(myIntent);
            }
        }
    }

}
