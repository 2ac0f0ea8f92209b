/*
 * Sets up and drives a trip for the tests. open() writes preferences, enables GPS, moves the clock
 * to today and launches the main screen; record() and start() tap record and build the service the
 * screen asked for; fix() feeds locations and advances time; followStop() and close() tear the
 * service down. Robolectric records service starts and stops without running them, so each one is
 * carried out here on the single ServiceController. Every fix and press idles the main looper, so
 * posted work has run before a test asserts.
 */
package com.garretra.aaspeedometer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A trip on the main screen: permissions granted, licence text accepted, GPS on, metric units, the
 * clock at today's date. Test classes set @Config(instrumentedPackages = "com.garretra") so the app
 * reads Robolectric's clock, which the looper advances; the timers' ticks run for real. The
 * service the screen starts or stops is followed as Android would; fixes go through the location
 * manager.
 */
final class Trip {

	final ActivityController<? extends SpeedometerActivity> controller;
	final SpeedometerActivity screen;
	/**
	 * Null until record() builds the service, and null again after followStop() or close()
	 * destroys it.
	 */
	ServiceController<GPSManager> service;

	private Trip(ActivityController<? extends SpeedometerActivity> controller) {
		this.controller = controller;
		this.screen = controller.get();
	}

	/** Settings as key, value pairs (Boolean, Integer or String preferences), then the main screen. */
	static Trip open(Class<? extends SpeedometerActivity> launcher, Object... prefs) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// The licence key and the start-message flag are set so no first-run dialog covers the
		// screen; units default to metric.
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("eula_20130601", true).putBoolean("showStartMsg", false).putString("unitPref", "0");
		// Pairs are read two at a time. An odd count, or a key that is not a String, throws. A
		// value that is neither Boolean nor Integer is cast to String.
		for (int i = 0; i < prefs.length; i += 2) {
			if (prefs[i + 1] instanceof Boolean)
				e.putBoolean((String) prefs[i], (Boolean) prefs[i + 1]);
			else if (prefs[i + 1] instanceof Integer)
				e.putInt((String) prefs[i], (Integer) prefs[i + 1]);
			else
				e.putString((String) prefs[i], (String) prefs[i + 1]);
		}
		e.commit();
		// The app reads cached settings, so they are reloaded after the commit.
		SpeedometerSettings.loadSettings();
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Moves uptime, the clock the app reads, forward to the current wall-clock ms so stored
		// times format as today. Math.max keeps the advance from going negative when uptime is
		// already ahead.
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, Instant.now().toEpochMilli() - SystemClock.uptimeMillis())));
		// Drops any GPSManager left by an earlier test, so this trip gets a fresh one.
		GPSManager.instance = null;
		return new Trip(MainScreen.open(launcher));
	}

	static Trip open(Object... prefs) throws Exception {
		return open(com.garretra.aaspeedometer.startup.StartupActivity.class, prefs);
	}

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
	}

	/** Taps record and starts the service the screen asked for. */
	Trip record() {
		screen.recordButton.performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// When the screen asked for no service, as when GPS is off, service is left as it was.
		if (started != null)
			service = Robolectric.buildService(GPSManager.class, started).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper();
		return this;
	}

	/** Records and waits for a first fix at 45N 93W, 10 m/s, 200 m up. */
	Trip start() throws Exception {
		return record().fix(0, 10, 200, 10);
	}

	/** A fix metresNorth of 45N 93W at speed m/s and altitude m; then seconds pass. */
	Trip fix(double metresNorth, float speed, double altitude, int seconds) throws Exception {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		// Uses 111132 m per degree of latitude, so 111 m north adds about 0.000999 degrees.
		l.setLatitude(45 + metresNorth / 111132.0);
		l.setLongitude(-93);
		l.setSpeed(speed);
		l.setAltitude(altitude);
		l.setAccuracy(5);
		shadowOf(locationManager()).simulateLocation(l);
		// Ticks before advancing, so the fix is handled at its own time; the second tick runs
		// whatever the advance made due.
		tick();
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		tick();
		return this;
	}

	/** Lets the real timers post their ticks, then runs them on the main looper. */
	static void tick() throws InterruptedException {
		ShadowLooper.idleMainLooper();
		// Sleeps in real time, so the screen's timer threads can post to the main looper before it
		// is idled again.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
	}

	/** The service stop the screen asked for, carried out as Android would (null if none). */
	Intent followStop() {
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		// Destroys the service only when one was built and a stop was requested.
		if (stopped != null && service != null) {
			service.destroy();
			service = null;
		}
		ShadowLooper.idleMainLooper();
		return stopped;
	}

	/** The dialog shown last. */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a dialog button and lets its listener run. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Stops the timers and the service so the next test starts clean. */
	void close() {
		// The screen's timers exist only once created. Both are cancelled together so that no tick
		// runs into the next test.
		if (screen.controlsTimer != null) {
			screen.controlsTimer.cancel();
			screen.statusTimer.cancel();
		}
		if (screen.gpsProgressDialog != null)
			screen.gpsProgressDialog.dismiss();
		if (service != null)
			service.destroy();
		// Resets static state so it does not leak into the next test.
		GPSManager.instance = null;
		SpeedometerSettings.enableCompass = false;
	}
}
