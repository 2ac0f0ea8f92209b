/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.lorralix.android.transcommusdk;

/**
 * Thrown when an SDK activity is started without the application code extra.
 */
public final class MissingApplicationCodeException extends RuntimeException {

	public MissingApplicationCodeException(String message) {
		super(message);
	}
}
