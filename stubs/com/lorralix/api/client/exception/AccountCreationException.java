/*
 * Stand-in for the translation server client's exception of the same name (see ApiClient).
 */
package com.lorralix.api.client.exception;

/**
 * Thrown when the e-mail address of a new account is already used by another account.
 */
public class AccountCreationException extends Exception {

	public AccountCreationException(String message) {
		super(message);
	}
}
