/*
 * Stand-in for the translation server client's exception of the same name (see ApiClient).
 */
package com.lorralix.api.client.exception;

/**
 * Thrown when no application is registered under the client's application code.
 */
public class AppNotFoundException extends Exception {

	public AppNotFoundException(String message) {
		super(message);
	}
}
