/*
 * Applies the mode fixed at construction when its dialog item is clicked: the activity switches
 * view, the static viewMode is updated for SpeedModeAdapter's check mark, and the choice is saved
 * through SpeedometerSettings.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class SpeedModeClickListener implements DialogInterface.OnClickListener {
    final SpeedModeDialog owner; // NOPMD
    private final int mode;


    SpeedModeClickListener(final SpeedModeDialog owner, final int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.parent.speedometer.setViewMode(mode);
        SpeedometerActivity.viewMode = mode;
        com.garretra.aaspeedometer.data.SpeedometerSettings.setSelectedView(SpeedometerActivity.viewMode);
    }

}
