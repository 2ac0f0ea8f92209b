/*
 * Opens SessionListActivity from the main screen, but only once the activity's permission check
 * passes.
 */
package com.garretra.youspeedometer;

import android.content.Intent;
import android.view.View;

import com.garretra.aaspeedometer.SessionListActivity;

class OpenSessionListListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    OpenSessionListListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        if(!activity.checkPermissions())
        {
            // Without permissions, the file button is stored in the activity's pendingButton field
            // and no screen opens.
            activity.pendingButton =activity.fileButton;
        }
        else {
            Intent sessionIntent = new Intent(activity.getBaseContext(), SessionListActivity.class);
            activity.startActivity(sessionIntent);
        }

    }
}
