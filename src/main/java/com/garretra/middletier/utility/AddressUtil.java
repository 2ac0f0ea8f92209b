/*
 * Reverse-geocoding helper. It asks the platform Geocoder for at most one address and flattens
 * that address's lines into a single comma-separated string.
 */
package com.garretra.middletier.utility;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public class AddressUtil {
	/**
	 * Looks up the street address of a position and joins its lines with ", ". Returns "" when
	 * there is no geocoder, no result or the lookup fails; never null.
	 */
	public static String getAddressText(Context context, double latitude, double longitude) {
		StringBuilder text = new StringBuilder();
		try {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			// getFromLocation blocks until the lookup finishes, so callers on the UI thread stall
			// for that time.
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				// The index runs up to getMaxAddressLineIndex inclusive; that value is -1 for an
				// address without lines, and the loop is then skipped.
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					String line = address.getAddressLine(i);
					// Null or empty lines are skipped before a separator is added, so the lines
					// "A", "", "B" give "A, B" with no doubled comma.
					if (line != null && line.length() > 0) {
						if (text.length() > 0) {
							text.append(", ");
						}
						text.append(line);
					}
				}
			}
		} catch (Exception e) {
			return "";
		}
		return text.toString();
	}
}
