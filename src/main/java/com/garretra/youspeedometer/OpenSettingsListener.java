/*
 * Opens YouSpeedometerSettingsActivity from the activity's base context; unlike the database and
 * session buttons, it performs no permission check first.
 */
package com.garretra.youspeedometer;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    OpenSettingsListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        Intent settingsIntent=new Intent(activity.getBaseContext(),
                YouSpeedometerSettingsActivity.class);
        activity.startActivity(settingsIntent);
    }
}
