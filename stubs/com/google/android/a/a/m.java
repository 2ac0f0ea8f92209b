/*
 * Stand-in for Play licensing's renamed checker callback (com.google.android.a.a.m).
 */
package com.google.android.a.a;

public interface m {

	/** The application may run. */
	void a(int reason);

	/** The application may not run. */
	void b(int reason);

	/** The check could not be made. */
	void c(int reason);
}
