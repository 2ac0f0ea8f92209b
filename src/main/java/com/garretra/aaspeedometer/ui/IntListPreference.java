/*
 * Bridges ListPreference, which works on strings, and int storage by converting in both
 * directions.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * List preference whose choice is stored as an int, for the settings that are read with getInt.
 */
public class IntListPreference extends ListPreference
{
	public IntListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean persistString(String value) {
		// The entry value arrives as text. A value that is not a whole number makes parseInt throw
		// NumberFormatException.
		return persistInt(Integer.parseInt(value));
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		if (!shouldPersist() || !getSharedPreferences().contains(getKey()))
			return defaultReturnValue;
		// Reached only when the key exists, so the 0 default is never returned. For example, a
		// stored 2 comes back as "2" and matches an entry value.
		return String.valueOf(getPersistedInt(0));
	}
}
