/*
 * Flips the shared HUD flag, swaps the button icon to match, then asks the activity to refresh its
 * orientation and current view.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class HudToggleClickListener
        implements View.OnClickListener {
    final SpeedometerActivity speedometer; // NOPMD

    HudToggleClickListener(
            final SpeedometerActivity speedometer) {
        this.speedometer = speedometer;
    }

    @Override
    public void onClick(
            final View v) {
        // hudMode is static, so the toggle also reaches UiHandler, which passes it to the clock
        // label on each status tick.
        SpeedometerActivity.hudMode = !SpeedometerActivity.hudMode;
        if (SpeedometerActivity.hudMode) {
            speedometer.hudButton.setImageResource(DrawableResources.ic_hud_on);
        } else {
            speedometer.hudButton.setImageResource(DrawableResources.ic_hud);
        }
        speedometer.updateOrientationUi();
        speedometer.updateViewForMode();
    }
}
