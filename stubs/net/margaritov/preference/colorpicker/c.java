/*
 * Stand-in for the colour picker's renamed listener (net.margaritov.preference.colorpicker.c).
 */
package net.margaritov.preference.colorpicker;

public interface c {

	/** The user picked color (ARGB). */
	void a(int color);
}
