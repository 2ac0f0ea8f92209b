/*
 * Dialog button callback that opens the system developer options screen from the main speedometer
 * activity.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class DeveloperSettingsListener implements DialogInterface.OnClickListener{
    final YouSpeedometerActivity activity;
    DeveloperSettingsListener(YouSpeedometerActivity owner){this.activity=owner;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request code 0 identifies this launch to the activity's onActivityResult; the dialog and
        // button index are unused.
        activity.startActivityForResult(
                new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 0);
    }
}
