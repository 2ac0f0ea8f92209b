/*
 * Checked exception holding only the message passed in; no cause is kept.
 */
package com.lorralix.translation.client.exception;

/**
 * Thrown when the text a translation was sent for is no longer offered.
 */
public class SourceTextUnavailableException extends Exception {

	public SourceTextUnavailableException(String message) {
		super(message);
	}
}
