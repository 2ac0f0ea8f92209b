/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.garretra.middletier.ui;

/**
 * Told by EulaDialog once the licence has been accepted and stored.
 */
public interface EulaListener {
	void onAccept();
}
