/*
 * Check-change handler for a SpeedometerActivity prompt's box. onCheckedChanged ignores the button
 * and its new state, so the box's checked value is left for the Yes and No handlers to read.
 */
package com.garretra.aaspeedometer;

import android.widget.CompoundButton;

/**
 * The "remember decision" box is read when Yes or No is pressed, so a change alone does nothing.
 */
class RememberDecisionListener implements CompoundButton.OnCheckedChangeListener {
	final SpeedometerActivity owner;
	RememberDecisionListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
