/*
 * Toggles the stored speedometer text colour between SpeedometerActivity.colorRed and the theme
 * text colour, then reloads the settings and redraws the current mode through updateViewForMode.
 */
package com.garretra.aaspeedometer;

import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

/**
 * Night mode draws the speedometer text in red; a second click brings back the theme text colour.
 * The choice is stored as the speedometer text colour, and the settings are read again so the
 * speed-limit slots without a limit take the new colour too.
 */
class NightModeClickListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	NightModeClickListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		int nightColor = SpeedometerActivity.colorRed;
		// Exact int comparison, so any other stored colour, including a custom one, turns red on
		// the first click.
		if (SpeedometerSettings.getSpeedometerTextColor() == nightColor)
			SpeedometerSettings.setSpeedometerTextColor(owner.getResources().getColor(ColorResources.text));
		else
			SpeedometerSettings.setSpeedometerTextColor(nightColor);
		// Must run before updateViewForMode so the redraw sees the reloaded slots.
		SpeedometerSettings.loadSettings();
		owner.updateViewForMode();
	}
}
