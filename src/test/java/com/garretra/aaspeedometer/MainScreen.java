/*
 * Opens a main screen for a test in a fixed order. It first stops screens left by earlier tests,
 * then builds the activity and dismisses the alert from its failed integrity check. Next it sets
 * the private integrityOk flag by reflection and calls setUpScreen to run the rest of onCreate's
 * setup. Finally it records the screen and idles the looper.
 */
package com.garretra.aaspeedometer;

import android.app.Dialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts a launcher as Android would; its integrity check fails and shows its alert. The test then
 * begins behind the check: it closes the alert and runs what onCreate sets up after the check.
 */
public final class MainScreen {

	/** Screens opened so far; those of earlier tests keep their one-second timers otherwise. */
	private static final List<SpeedometerActivity> opened = new ArrayList<>();

	/**
	 * Stops the timers and the GPS wait of screens that earlier tests left open, which would
	 * otherwise act on this test's GPS service (hiding buttons, showing their hint dialog).
	 */
	public static void closeEarlierScreens() {
		// Each test gets a fresh application, so a screen tied to another one was left by an
		// earlier test.
		for (SpeedometerActivity old : opened) {
			if (old.getApplication() == RuntimeEnvironment.getApplication())
				continue;
			if (old.controlsTimer != null) {
				old.controlsTimer.cancel();
				old.statusTimer.cancel();
			}
			if (old.gpsProgressDialog != null)
				old.gpsProgressDialog.dismiss();
		}
		// Keeps only this test's screens, so the list does not grow across tests.
		opened.removeIf(old -> old.getApplication() != RuntimeEnvironment.getApplication());
	}

	public static <T extends SpeedometerActivity> ActivityController<T> open(Class<T> cls) throws Exception {
		closeEarlierScreens();
		ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
		Dialog alert = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown.
		if (alert != null) {
			alert.dismiss();
		}
		T activity = controller.get();
		// The flag is forced true before setUpScreen, which is the part of onCreate that follows
		// the check.
		Field ok = SpeedometerActivity.class.getDeclaredField("integrityOk");
		ok.setAccessible(true);
		ok.setBoolean(activity, true);
		activity.setUpScreen();
		opened.add(activity);
		// Runs the work setUpScreen posted before the test starts.
		ShadowLooper.idleMainLooper();
		return controller;
	}
}
