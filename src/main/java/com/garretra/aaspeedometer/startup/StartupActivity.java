package com.garretra.aaspeedometer.startup;

import android.os.Bundle;

import com.garretra.aaspeedometer.SpeedometerActivity;
import com.garretra.aaspeedometer.data.SpeedometerSettings;

public class StartupActivity extends SpeedometerActivity {

	public StartupActivity() {
		// Shared static flags, set in the constructor so they hold before super.onCreate runs.
		SpeedometerSettings.enableSpeedometer = false;
		SpeedometerSettings.enableCompass = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
