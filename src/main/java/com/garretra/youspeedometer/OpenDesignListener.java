/*
 * Opens the speedometer designer, but only when permissions are granted and no GPS tracking is
 * running.
 */
package com.garretra.youspeedometer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.text.AppStrings;

class OpenDesignListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    OpenDesignListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        if(!activity.checkPermissions())
        {
            // With permissions missing, the design button is stored in pendingButton and nothing
            // else happens.
            activity.pendingButton =activity.designButton;
        }
        else {
            // A GPSManager that has not been created yet counts as not tracking; while tracking, a
            // long toast with the speedometerNeedStop2 text is shown instead of opening the
            // designer.
            if (GPSManager.getInstance() != null && GPSManager.getInstance().isTracking()) {
                Toast.makeText(activity, AppStrings.getString(StringIds.speedometerNeedStop2),
                        Toast.LENGTH_LONG).show();
            } else {
                Intent designIntent = new Intent(activity.getBaseContext(), DesignActivity.class);
                // Request code 1000 lets the activity's onActivityResult recognize the designer's
                // return.
                activity.startActivityForResult(designIntent, 1000);
            }
        }

    }
}
