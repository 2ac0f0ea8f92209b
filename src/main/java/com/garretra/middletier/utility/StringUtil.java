/*
 * Holds isNullOrEmpty, the test DialogUtil uses to decide whether to add each optional part.
 */
package com.garretra.middletier.utility;

public class StringUtil {
	/**
	 * true for null and for "". Blanks count as text.
	 */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
