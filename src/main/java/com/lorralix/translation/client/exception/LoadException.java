/*
 * Checked exception with a message and no cause or extra fields.
 */
package com.lorralix.translation.client.exception;

/**
 * Thrown when the server refused a translation because no user is logged in.
 */
public class LoadException extends Exception {

	public LoadException(String message) {
		super(message);
	}
}
