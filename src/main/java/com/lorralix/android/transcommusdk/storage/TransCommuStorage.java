/*
 * Stores the username and password as two strings in a private preferences file; get, set and
 * delete always handle both keys together.
 */
package com.lorralix.android.transcommusdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in user's credentials in the application's shared preferences, so they
 * survive the activity and the process.
 */
public final class TransCommuStorage {

	private static final String PREFERENCES_NAME = "TransCommu";
	private static final String USERNAME_KEY = "Username";
	private static final String PASSWORD_KEY = "Password";

	private final SharedPreferences preferences;

	public TransCommuStorage(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns the stored credentials, or null when no user is logged in.
	 */
	public final UserCredentialsEntry getUserCredentials() {
		String username = preferences.getString(USERNAME_KEY, null);
		String password = preferences.getString(PASSWORD_KEY, null);
		// If either key is missing, no user counts as logged in; for example, a username without a
		// password returns null.
		if (username == null || password == null) {
			return null;
		}
		return new UserCredentialsEntry(username, password);
	}

	public final void setUserCredentials(String username, String password) {
		// One edit writes both keys, and commit applies it synchronously; its boolean result is
		// not checked.
		preferences.edit().putString(USERNAME_KEY, username).putString(PASSWORD_KEY, password).commit();
	}

	public final void deleteUserCredentials() {
		// Both keys go in one commit, after which getUserCredentials returns null.
		preferences.edit().remove(USERNAME_KEY).remove(PASSWORD_KEY).commit();
	}
}
