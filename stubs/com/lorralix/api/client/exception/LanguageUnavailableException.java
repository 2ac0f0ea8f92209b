/*
 * Stand-in for the translation server client's exception of the same name (see ApiClient).
 */
package com.lorralix.api.client.exception;

/**
 * Thrown when a language id is not a language the server knows.
 */
public class LanguageUnavailableException extends Exception {

	public LanguageUnavailableException(String message) {
		super(message);
	}
}
