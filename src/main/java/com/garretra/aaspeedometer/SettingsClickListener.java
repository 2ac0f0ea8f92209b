/*
 * Opens LocalizedPreferenceActivity on any click; the view argument is ignored, the intent is
 * built from the activity's base context and started by the activity itself.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final SpeedometerActivity speedometer; // NOPMD

    SettingsClickListener(final SpeedometerActivity speedometer) {
        this.speedometer = speedometer;
    }

    @Override
    public void onClick(final View v) {
        final Intent myIntent = new Intent(speedometer.getBaseContext(), LocalizedPreferenceActivity.class);
        speedometer.startActivity(myIntent);
    }

}
