/*
 * Holds three named int constants that other code refers to by name.
 */
package com.garretra.aaspeedometer;

public final class PreferenceXmlIds
{
	public static final int preferences = 2131034112;

	public static final int settings = 2131034113;

	public static final int you_speedometer_preferences = 2131034114;
}
