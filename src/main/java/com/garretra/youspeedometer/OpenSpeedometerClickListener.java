/*
 * Dialog button handler that opens the speedometer through the activity without saving first.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class OpenSpeedometerClickListener implements DialogInterface.OnClickListener {

    final DesignActivity activity;

    OpenSpeedometerClickListener(DesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openSpeedometer();
    }
}
