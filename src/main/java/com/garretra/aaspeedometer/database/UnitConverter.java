/*
 * Converts speeds in meters per second, and distances and altitudes in meters, into a display
 * value plus a unit label, both stored on a Choice. Methods named to...Reading return a new Choice
 * without a color. The fill methods write value and label into a Choice the caller owns and leave
 * its other fields alone. Methods without a unit parameter read SpeedometerSettings.getUnit() on
 * every call, so a changed setting shows on the next conversion.
 */
package com.garretra.aaspeedometer.database;

import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;

public class UnitConverter {
	private static String mphUnit = "mph";
	private static String kmhUnit = "km/h";
	private static String knotUnit = "knot";
	private static String msUnit = "m/s";
	private static String meterUnit = "m";
	private static String feetUnit = "ft";
	private static String mileUnit = "mi";
	private static String nauticalMileUnit = "nmi";
	private static String kmUnit = "km";

	public static float toMph(float mps) {
		// Meters per hour divided by meters per mile: 10 m/s gives 10 / 1609.344 * 3600 ≈ 22.37
		// mph.
		return (mps / 1609.344f) * 3600;
	}

	// unit: 1 = imperial, 0 = metric, 2 = nautical, anything else = m/s
	public static Choice toSpeedReading(float mps, int unit) {
		float outputSpeed = mps;
		// Defaults stay in place for any code other than 0, 1 or 2, so a raw m/s reading is
		// returned.
		String label = msUnit;
		if (unit == 1) {
			outputSpeed = toMph(mps);
			label = mphUnit;
		} else if (unit == 0) {
			outputSpeed = toKmh(mps);
			label = kmhUnit;
		} else if (unit == 2) {
			outputSpeed = toKnots(mps);
			label = knotUnit;
		}
		Choice c = new Choice();
		c.setValue(outputSpeed);
		c.setLabel(label);

		return c;
	}

	/**
	 * Builds a separate Choice with the same value, color and label, so later setters on the copy
	 * do not change the original.
	 */
	public static Choice copyReading(Choice org) {
		Choice c = new Choice();
		c.setValue(org.getValue());
		c.setColor(org.getColor());
		c.setLabel(org.getLabel());

		return c;
	}

	/**
	 * Same mapping as toSpeedReading but writes into the caller's Choice, leaving its color
	 * untouched.
	 */
	public static void fillSpeed(float mps, int unit, Choice c) {
		float outputSpeed = mps;
		String label = msUnit;
		if (unit == 1) {
			outputSpeed = toMph(mps);
			label = mphUnit;
		} else if (unit == 0) {
			outputSpeed = toKmh(mps);
			label = kmhUnit;
		} else if (unit == 2) {
			outputSpeed = toKnots(mps);
			label = knotUnit;
		}
		c.setValue(outputSpeed);
		c.setLabel(label);
	}

	public static void fillSpeedFromSettings(float mps, Choice c) {
		fillSpeed(mps, SpeedometerSettings.getUnit(), c);
	}

	public static float toKnots(float mps) {
		// Knots per m/s, so 10 m/s gives about 19.44 knots.
		return 1.943844f * mps;
	}

	/**
	 * Uses the same unit codes as toSpeedReading: 5000 m gives about 3.107 mi for 1, 2.70 nmi for
	 * 2 and 5 km for 0, and stays 5000 m otherwise.
	 */
	public static Choice toDistanceReading(float meter, int unit) {
		float number = meter;
		String label = meterUnit;
		if (unit == 1) {
			number = 0.0006213712f * meter;
			label = mileUnit;
		} else if (unit == 2) {
			number = meter / 1852;
			label = nauticalMileUnit;
		} else if (unit == 0) {
			number = meter / 1000;
			label = kmUnit;
		}

		Choice c = new Choice();
		c.setValue(number);
		c.setLabel(label);

		return c;
	}

	public static void fillAltitude(float altitude, Choice c) {
		float number = altitude;
		String label = meterUnit;
		// Only the imperial code switches to feet, so metric, nautical and any other code all
		// report meters.
		if (SpeedometerSettings.getUnit() == 1) {
			number = 3.28084f * altitude;
			label = feetUnit;
		} else {
			label = meterUnit;
		}

		c.setValue(number);
		c.setLabel(label);
	}

	public static float toKmh(float mps) {
		// 10 m/s gives 10 / 1000 * 3600 = 36 km/h.
		return (mps / 1000) * 3600;
	}

	public static void fillDistance(float meter, Choice c) {
		float number = meter;
		String label = meterUnit;
		if (SpeedometerSettings.getUnit() == 1) {
			number = 0.0006213712f * meter;
			label = mileUnit;
		} else if (SpeedometerSettings.getUnit() == 2) {
			number = meter / 1852;
			label = nauticalMileUnit;
		} else if (SpeedometerSettings.getUnit() == 0) {
			number = meter / 1000;
			label = kmUnit;
		}

		c.setValue(number);
		c.setLabel(label);
	}

	public static Choice toSpeedReadingFromSettings(float mps) {
		return toSpeedReading(mps, SpeedometerSettings.getUnit());
	}

	public static Choice toAltitudeReading(float altitude) {
		float number = altitude;
		if (SpeedometerSettings.getUnit() == 1) {
			number = 3.28084f * altitude;
		}
		Choice c = new Choice();
		c.setValue(number);
		c.setLabel(SpeedometerSettings.getUnit() == 1 ? feetUnit
				: meterUnit);

		return c;
	}

	public static Choice toDistanceReadingFromSettings(float meter) {
		return toDistanceReading(meter, SpeedometerSettings.getUnit());

	}

}
