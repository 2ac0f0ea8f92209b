/*
 * Stand-in for Play licensing (com.google.android.vending.licensing.ValidationException):
 * thrown when obfuscated data cannot be read back.
 */
package com.google.android.vending.licensing;

public class ValidationException extends Exception {

	/**
	 * The library also has a no-argument constructor, which this stub leaves out.
	 */
	public ValidationException(String message) {
		super(message);
	}
}
