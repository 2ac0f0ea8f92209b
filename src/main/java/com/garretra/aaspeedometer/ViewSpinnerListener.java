/*
 * Click handler that builds a fresh SpeedModeDialog on every click and passes itself, so the
 * dialog can reach the speedometer field.
 */
package com.garretra.aaspeedometer;

import android.view.View;

/**
 * The view-mode button: opens the mode picker.
 */
class ViewSpinnerListener implements View.OnClickListener {
	final SpeedometerActivity speedometer;
	ViewSpinnerListener(SpeedometerActivity speedometer){
		this.speedometer = speedometer;
	}
	@Override
	public void onClick(View v) {
		new SpeedModeDialog(this).show();
	}
}
