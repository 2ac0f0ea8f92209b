/*
 * Stand-in for the translation server client's exception of the same name (see ApiClient).
 */
package com.lorralix.api.client.exception;

/**
 * Thrown when a language is known but not offered by the application in the role asked for (source or target), or source and target are the same.
 */
public class LanguageSettingException extends Exception {

	public LanguageSettingException(String message) {
		super(message);
	}
}
