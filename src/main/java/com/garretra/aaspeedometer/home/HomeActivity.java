/*
 * Opens the shared speedometer screen with the speedometer off and the compass on, setting the
 * static SpeedometerSettings flags in the constructor, which runs before onCreate.
 */
package com.garretra.aaspeedometer.home;

import android.os.Bundle;

import com.garretra.aaspeedometer.SpeedometerActivity;
import com.garretra.aaspeedometer.data.SpeedometerSettings;

public class HomeActivity extends SpeedometerActivity {

	public HomeActivity() {
		SpeedometerSettings.enableSpeedometer = false;
		SpeedometerSettings.enableCompass = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
