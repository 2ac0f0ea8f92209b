/*
 * Checked exception carrying only a message, so methods that throw it must declare it.
 */
package com.lorralix.translation.client.exception;

/**
 * Thrown when the language a translation was sent in is no longer offered.
 */
public class TargetLanguageUnavailableException extends Exception {

	public TargetLanguageUnavailableException(String message) {
		super(message);
	}
}
