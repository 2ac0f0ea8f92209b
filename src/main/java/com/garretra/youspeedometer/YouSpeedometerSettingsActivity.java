/*
 * Builds a preference screen that keeps only the entries from the you_speedometer_preferences
 * resource, replacing whatever the inherited onCreate placed on the screen.
 */
package com.garretra.youspeedometer;

import android.os.Bundle;

import com.garretra.aaspeedometer.LocalizedPreferenceActivity;
import com.garretra.aaspeedometer.PreferenceXmlIds;

/**
 * Settings of the You Speedometer: the general preferences this screen uses, in the chosen
 * language, reloaded when the screen closes.
 */
public class YouSpeedometerSettingsActivity extends LocalizedPreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs first so that the removal below clears what the superclass set up.
		super.onCreate(savedInstanceState);
		// The main screen's full list is replaced by the You Speedometer's own.
		getPreferenceScreen().removeAll();
		addPreferencesFromResource(PreferenceXmlIds.you_speedometer_preferences);
	}
}
