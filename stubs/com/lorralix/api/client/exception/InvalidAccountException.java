/*
 * Stand-in for the translation server client's exception of the same name (see ApiClient).
 */
package com.lorralix.api.client.exception;

/**
 * Thrown when the username of a new account is already taken.
 */
public class InvalidAccountException extends Exception {

	public InvalidAccountException(String message) {
		super(message);
	}
}
