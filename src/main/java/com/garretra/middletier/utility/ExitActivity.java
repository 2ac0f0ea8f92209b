/*
 * Static wrapper around Activity.finishAffinity, so screens close the app through one call.
 */
package com.garretra.middletier.utility;

import android.app.Activity;

public class ExitActivity {
	/**
	 * Finishes the given activity and every activity below it in its task, so the app closes
	 * instead of returning to an earlier screen. The process itself is left running.
	 */
	public static void exitApplication(Activity activity) {
		activity.finishAffinity();
	}
}
