/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.lorralix.translation.client.exception;

/**
 * Thrown when the application the translation was sent for is not registered on the server.
 */
public class ApplicationNotFoundException extends Exception {

	public ApplicationNotFoundException(String message) {
		super(message);
	}
}
