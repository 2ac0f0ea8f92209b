/*
 * Opens DatabaseActivity from the main screen, but only when the activity's permission check
 * passes.
 */
package com.garretra.youspeedometer;

import android.content.Intent;
import android.view.View;

import com.garretra.aaspeedometer.DatabaseActivity;

class OpenDatabaseListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    OpenDatabaseListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        if(!activity.checkPermissions())
        {
            // Without permissions nothing opens; the database button is left in the activity's
            // pendingButton field instead.
            activity.pendingButton =activity.databaseButton;
        }
        else {
            Intent databaseIntent = new Intent(activity.getBaseContext(), DatabaseActivity.class);
            activity.startActivity(databaseIntent);
        }
    }
}
