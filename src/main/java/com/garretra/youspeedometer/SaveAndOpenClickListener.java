/*
 * Saves the design and then opens the speedometer; save runs before openSpeedometer so the opened
 * speedometer follows it.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class SaveAndOpenClickListener implements DialogInterface.OnClickListener {

    final DesignActivity activity;

    SaveAndOpenClickListener(DesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.save(null);
        activity.openSpeedometer();
    }
}
