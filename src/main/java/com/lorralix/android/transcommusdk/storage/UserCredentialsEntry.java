/*
 * Immutable pair; TransCommuStorage creates one only when both stored strings are non-null, so
 * neither getter of an entry it made returns null.
 */
package com.lorralix.android.transcommusdk.storage;

/**
 * The username and password of the logged-in user, as kept by TransCommuStorage.
 */
public final class UserCredentialsEntry {

	private final String username;
	private final String password;

	public UserCredentialsEntry(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public final String getUsername() {
		return username;
	}

	public final String getPassword() {
		return password;
	}
}
