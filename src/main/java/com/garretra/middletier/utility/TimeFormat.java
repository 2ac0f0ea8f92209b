/*
 * Static formatters. Dates go through a new SimpleDateFormat in Locale.US on every call, because a
 * shared SimpleDateFormat is not thread-safe. Decimal truncation goes through BigDecimal values
 * built by toPlain.
 */
package com.garretra.middletier.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns times and numbers into display text. Numbers always use '.' as the decimal point, so the
 * text can be parsed back with Float.parseFloat.
 */
public class TimeFormat {

	/**
	 * Month first, 24-hour clock, e.g. "06/01/2013 14:05:09". Session names are two of these
	 * joined by "-", which is split and parsed back with this pattern.
	 */
	public static String formatDateTime(long time) {
		// Uses the device's default time zone, unlike formatIsoUtc, so the same instant gives
		// different text on devices set to different zones.
		return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date(time));
	}

	/**
	 * As formatDateTime with milliseconds added, e.g. "06/01/2013 14:05:09.250".
	 */
	public static String formatDateTimeMillis(long time) {
		return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS", Locale.US).format(new Date(time));
	}

	/**
	 * Safe in file names, e.g. "20130601_140509".
	 */
	public static String formatCompactDate(long time) {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
	}

	/**
	 * ISO 8601 in UTC as GPX expects, e.g. "2013-06-01T12:05:09Z".
	 */
	public static String formatIsoUtc(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		// Setting UTC is what makes the literal 'Z' true. Without it, local time would be printed
		// with a UTC marker.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(time));
	}

	/**
	 * Milliseconds as hours:minutes:seconds, e.g. 3723000 gives "01:02:03". Hours go past 99
	 * without wrapping; negative durations count as 0.
	 */
	public static String formatDuration(long ms) {
		// Integer division drops partial seconds, so 1999 ms gives "00:00:01". As another example,
		// 360000000 ms is 360000 s, which gives "100:00:00".
		long seconds = Math.max(ms, 0) / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600,
				(seconds / 60) % 60, seconds % 60);
	}

	/**
	 * Two decimals, rounded, e.g. 12.345 gives "12.35".
	 */
	public static String formatDouble(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/**
	 * Rounded to a whole number, e.g. 12.5 gives "13".
	 */
	public static String toIntString(double value) {
		// Math.round rounds halves toward positive infinity, so -12.5 gives "-12". It returns a
		// long, so no ".0" appears.
		return String.valueOf(Math.round(value));
	}

	/**
	 * Cuts the decimals off after places digits without rounding, e.g. (12.3456, 2) gives
	 * "12.34" and (12.3, 2) gives "12.30".
	 */
	public static String truncateDecimals(double value, int places) {
		// Negative places count as 0, so (12.9, -1) gives "12". DOWN cuts toward zero, so
		// (-12.3456, 2) gives "-12.34".
		return toPlain(value).setScale(Math.max(places, 0), RoundingMode.DOWN).toPlainString();
	}

	/**
	 * Keeps at most maxChars characters of the number without rounding, but never cuts into the
	 * whole part, and drops a trailing '.'. For example (65.432, 4) gives "65.4", (123.45, 4)
	 * gives "123" and (12.3, 2) gives "12".
	 */
	public static String truncateString(double value, int maxChars) {
		// Six fixed decimals give a predictable string. For example, 65.432 becomes "65.432000";
		// the point is at 2, so end = max(4, 2) = 4 and the text is cut to "65.4".
		String text = toPlain(value).setScale(6, RoundingMode.DOWN).toPlainString();
		int point = text.indexOf('.');
		// end never falls below the point's index, so the whole part survives. For 123.45 and 4,
		// "123.450000" has its point at 3, end is 4, and the cut gives "123.".
		int end = Math.max(maxChars, point);
		if (end < text.length()) {
			text = text.substring(0, end);
		}
		// Happens only when end lands one past the point, as with "123." above, which becomes
		// "123".
		if (text.endsWith(".")) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}

	/**
	 * Replaces every digit with '8', so text measured through it is as wide as its widest
	 * reading. null stays null.
	 */
	public static String maskDigits(String text) {
		if (text == null) {
			return null;
		}
		// Only ASCII 0 to 9 are replaced; other characters, including digits of other scripts,
		// keep their own width.
		return text.replaceAll("[0-9]", "8");
	}

	/**
	 * The value rounded to six decimals first, so a float widened to double (0.7f is
	 * 0.699999988...) is not truncated one step too low.
	 */
	private static BigDecimal toPlain(double value) {
		// Without this guard, the "NaN" or "Infinity" text from format would make the BigDecimal
		// constructor throw. Returning zero instead gives, for example, truncateDecimals(NaN, 2) =
		// "0.00".
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return BigDecimal.ZERO;
		}
		// Locale.US matters here too, because a ',' decimal mark would make the BigDecimal
		// constructor throw NumberFormatException.
		return new BigDecimal(String.format(Locale.US, "%.6f", value));
	}
}
