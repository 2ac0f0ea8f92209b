/*
 * Stand-in for the translation server client's exception of the same name (see ApiClient).
 */
package com.lorralix.api.client.exception;

/**
 * Thrown when a username and password do not match an account.
 */
public class LoginFailedException extends Exception {

	public LoginFailedException(String message) {
		super(message);
	}
}
