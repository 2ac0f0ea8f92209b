/*
 * Tests the recording cycle from the main screen. Trip.record taps record and starts the
 * GPSManager service, Trip.fix feeds locations and advances the clock, and Trip.followStop carries
 * out stop requests. The tests cover the wait dialog before the first fix, the readings after
 * fixes, the 180 s no-fix timeout, cancelling the wait, GPS being off or always-finish being set,
 * and pause and resume. Once the service is gone, assertIdle checks that the screen is back to its
 * idle buttons.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.*;
import static android.content.DialogInterface.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.middletier.IdResources;
import com.garretra.middletier.text.AppStrings;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Recording a trip from the main screen, and pausing it. The app's clock is Robolectric's (Trip). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.garretra")
public class TrackingTest {
	Trip trip;

	@After
	public void end() {
		if (trip != null)
			trip.close();
	}

	@Test
	public void recordWaitsForAFixThenEachLocationUpdatesTheReadings() throws Exception {
		trip = Trip.open().record();
		assertTrue(GPSManager.isRunning());
		// The wait dialog stays up until a first fix arrives.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());

		trip.fix(0, 10, 200, 10);
		assertFalse(wait.isShowing());
		View gauge = trip.screen.findViewById(ViewIds.speedometerView);
		// Cleared after the first fix, so the next check sees only redraws that follow the second
		// fix.
		shadowOf(gauge).clearWasInvalidated();
		trip.fix(111, 20, 210, 10);

		GPSManager gps = GPSManager.getInstance();
		// 20 m/s reads as 72 km/h for both speed and maximum, and 54 km/h is 15 m/s. The 111 m
		// appears as 0.111 km within 0.002.
		assertEquals(72, gps.getSpeedValue().getValue(), 0.01);
		assertEquals(72, gps.getMaxSpeedValue().getValue(), 0.01);
		assertEquals(54, gps.getAverageSpeedValue().getValue(), 0.01);
		assertEquals(0.111, gps.getDistanceValue().getValue(), 0.002);
		// Altitude and accuracy come straight from the last fix: 210 m and 5 m.
		assertEquals(210, gps.getAltitudeValue().getValue(), 0.01);
		assertEquals(5, gps.getAccuracyValue().getValue(), 0.01);
		// The first fix was followed by 10 s, so at least that much trip time has passed.
		assertTrue(gps.getTripDuration() >= 10000);
		assertTrue("the gauges redraw on the service's tick", shadowOf(gauge).wasInvalidated());
		assertEquals(2, gps.getTrackPoints().size());
		// The session row written for this trip makes the next free id one past this trip's id.
		assertEquals("the session row is written", gps.getTripId() + 1, new DatabaseHelper(trip.screen).getNextSessionId());
	}

	@Test
	public void noFixWithin180sStopsTheServiceAndSaysSo() throws Exception {
		trip = Trip.open().record();
		// 181 s is past the 180 s limit, and the tick then lets the real timer notice it.
		ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
		Trip.tick();

		assertEquals(GPSManager.class.getName(), trip.followStop().getComponent().getClassName());
		// The failure is recorded as a name-value pair in the database.
		assertEquals("true", new DatabaseHelper(trip.screen).getNameValuePairValue("GPSFailure"));
		AlertDialog message = Trip.dialog();
		assertEquals(AppStrings.getString(StringIds.noReliableGPS), shadowOf(message).getMessage());
		message.getButton(BUTTON_POSITIVE).performClick();
		// Once the message is dismissed and the service is gone, the screen must be back in its
		// idle state.
		assertIdle();
	}

	@Test
	public void cancelOnTheWaitDialogStopsTheService() throws Exception {
		trip = Trip.open().record();
		Dialog wait = ShadowDialog.getLatestDialog();
		// The cancel button is the shared IdResources one, not one from the app's ViewIds.
		wait.findViewById(IdResources.buttonCancel).performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(wait.isShowing());
		assertEquals(GPSManager.class.getName(), trip.followStop().getComponent().getClassName());
		assertIdle();
	}

	@Test
	public void gpsOffOpensLocationSettingsAndDontKeepActivitiesAsksToTurnItOff() throws Exception {
		trip = Trip.open();
		// With GPS off, record opens location settings and starts no service.
		shadowOf(Trip.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		trip.record();
		assertNull("no service without GPS", trip.service);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(trip.screen).getNextStartedActivity().getAction());

		shadowOf(Trip.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With the always-finish developer option on, record asks to turn it off and starts no
		// service.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 1);
		trip.record();
		assertNull(trip.service);
		AlertDialog message = Trip.dialog();
		assertEquals(AppStrings.getString(StringIds.turn_off_always_finish), shadowOf(message).getMessage());
		Trip.press(message, BUTTON_POSITIVE);
		Intent developer = shadowOf(trip.screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, developer.getAction());
	}

	@Test
	public void pauseWarnsOnceIgnoresFixesAndCountsThePausedTime() throws Exception {
		trip = Trip.open().start();
		GPSManager gps = GPSManager.getInstance();
		trip.screen.pauseButton.performClick();
		AlertDialog warning = Trip.dialog();
		assertEquals(AppStrings.getString(StringIds.pausedWarning), shadowOf(warning).getMessage());
		((CheckBox) warning.findViewById(IdResources.checkBoxDoNotShowAgain)).setChecked(true);
		warning.getButton(BUTTON_POSITIVE).performClick();

		// While paused, a fix 500 m north is ignored, leaving only the start fix, and then 30 s
		// pass.
		trip.fix(500, 10, 200, 30);
		assertTrue(gps.isPaused());
		assertEquals("a fix while paused is not recorded", 1, gps.getTrackPoints().size());
		assertEquals(View.VISIBLE, trip.screen.recordButton.getVisibility());
		assertEquals("stop stays reachable while paused", View.VISIBLE, trip.screen.stopButton.getVisibility());
		assertEquals(View.GONE, trip.screen.pauseButton.getVisibility());

		// Resuming, then one fix followed by 1 s, adds the second point.
		trip.screen.recordButton.performClick();
		trip.fix(500, 10, 200, 1);
		assertFalse(gps.isPaused());
		assertTrue(gps.getTotalPausedTime() >= 30000);
		// About 41 s have passed since the first fix (10 + 30 + 1); with the 30 s of pause left
		// out, the trip time stays under 20 s.
		assertTrue("paused time is left out of the trip time", gps.getTripDuration() < 20000);
		assertEquals(2, gps.getTrackPoints().size());
		assertEquals(View.VISIBLE, trip.screen.pauseButton.getVisibility());

		trip.screen.pauseButton.performClick();
		// The latest dialog is still the first warning, which shows that no new one appeared.
		assertTrue("the warning is not shown again", ShadowDialog.getLatestDialog() == warning);
	}

	/** The screen's next one-second tick (RefreshTimerTask) after the service has gone shows the idle buttons. */
	private void assertIdle() {
		// Runs the screen's refresh task once directly instead of waiting for its timer.
		new RefreshTimerTask(trip.screen).run();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, trip.screen.recordButton.getVisibility());
		assertTrue(trip.screen.recordButton.isEnabled());
		assertEquals(View.GONE, trip.screen.stopButton.getVisibility());
		assertEquals(View.GONE, trip.screen.pauseButton.getVisibility());
	}
}
