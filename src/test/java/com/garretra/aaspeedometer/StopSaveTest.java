/*
 * Tests ending a trip from the main screen. The stop and back buttons raise dialogs that
 * Trip.press answers, Trip.followStop carries out the service stop, and the results are read back
 * through a new DatabaseHelper and the screens the file button leads to. sessionSavePref decides
 * the prompt: unset asks, "0" saves at once and "1" discards the points without asking. A ticked
 * checkbox on the prompt stores the answer as 0 for yes and 1 for no. The session and statistics
 * rows survive every path; only the track points depend on the choice.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.*;
import static android.content.DialogInterface.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.data.TripStats;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.TimeFormat;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Stop and exit: confirmation, the save prompt as sessionSavePref says, and what the trip screens show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.garretra")
public class StopSaveTest {
	Trip trip;

	@After
	public void end() {
		if (trip != null)
			trip.close();
	}

	@Test
	public void stopAsksThenStopsTheServiceAndSavesTheTripNamedByItsTimes() throws Exception {
		// The start fix and this one, each followed by 10 s, give two points, 111 m and a top
		// speed of 20 m/s.
		trip = Trip.open().start().fix(111, 20, 210, 10);
		GPSManager gps = GPSManager.getInstance();
		// Read before stopping, so the check below can show that this trip's 20 s were added on
		// stop.
		long useBefore = SpeedometerActivity.getTotalUseTime(trip.screen);

		AlertDialog confirm = stop();
		assertEquals(AppStrings.getString(StringIds.stopGPS), shadowOf(confirm).getMessage());
		// Cancelling the confirmation keeps the service running, so followStop returns null
		// because no stop was requested.
		Trip.press(confirm, BUTTON_NEGATIVE);
		assertNull("cancel keeps tracking", trip.followStop());
		assertTrue(gps.isTracking());

		Trip.press(stop(), BUTTON_POSITIVE);
		assertNotNull(trip.followStop());
		assertTrue("use time added", SpeedometerActivity.getTotalUseTime(trip.screen) >= useBefore + 20000);

		AlertDialog save = Trip.dialog();
		assertEquals(AppStrings.getString(StringIds.saveTrackMessage), shadowOf(save).getMessage());
		((CheckBox) save.findViewById(ViewIds.checkbox)).setChecked(true);
		Trip.press(save, BUTTON_POSITIVE);

		assertEquals("the decision is remembered", 0, SpeedometerSettings.getSessionSave());
		int id = gps.getTripId();
		TripStats stats = db().getStatistics(id);
		// The end time comes from the app's uptime clock, which Trip moved forward to today's
		// date, so it is compared against uptimeMillis.
		assertTrue("ended at the save", SystemClock.uptimeMillis() - stats.getEndTime() < 1000);
		// The session is named by its start time, a dash, and its end time, both formatted by
		// TimeFormat.formatDateTime.
		assertEquals(TimeFormat.formatDateTime(gps.getTripStartTime()) + "-" + TimeFormat.formatDateTime(stats.getEndTime()),
				db().getSession(id, 0).getName());
		assertEquals(20, stats.getMaxSpeed(), 0.01);
		assertEquals(111, stats.getDistance(), 1);
		assertEquals(2, db().getTrackRecords(id).size());
	}

	@Test
	public void noOnThePromptDeletesThePointsButKeepsTheStatistics() throws Exception {
		trip = Trip.open().start().fix(111, 20, 210, 25);
		int id = GPSManager.getInstance().getTripId();
		// While the prompt is still pending, the points are already in the database, so a no
		// answer has to delete them.
		assertEquals("points are written while recording", 2, db().getTrackRecords(id).size());
		Trip.press(stop(), BUTTON_POSITIVE);
		AlertDialog save = Trip.dialog();
		((CheckBox) save.findViewById(ViewIds.checkbox)).setChecked(true);
		Trip.press(save, BUTTON_NEGATIVE);

		assertEquals(1, SpeedometerSettings.getSessionSave());
		assertNotNull(db().getSession(id, 0));
		assertNotNull(db().getStatistics(id));
		// The no answer removes the track points, and getTrackRecords then returns null.
		assertNull(db().getTrackRecords(id));
	}

	@Test
	public void discardWithoutAskingWritesNoPointsAndMinimumDistanceGatesThem() throws Exception {
		// Discard mode never writes points. In memory, a fix is kept only when it is at least 100
		// m from the last kept one.
		trip = Trip.open("sessionSavePref", "1", "minRecordingDistancePref", "100").start();
		trip.fix(60, 10, 200, 10).fix(150, 10, 200, 15);
		GPSManager gps = GPSManager.getInstance();
		int id = gps.getTripId();
		// The start fix and the 150 m fix are kept. The 150 m fix passes because it is measured
		// from the kept 0 m point; it is only 90 m from the dropped 60 m fix.
		assertEquals("60 m is under the minimum, 150 m is not", 2, gps.getTrackPoints().size());
		assertNull(db().getTrackRecords(id));

		AlertDialog confirm = stop();
		Trip.press(confirm, BUTTON_POSITIVE);
		// The latest dialog is still the confirmation, which shows that no save prompt opened.
		assertSame("no save prompt", confirm, Trip.dialog());
		assertNotNull(db().getSession(id, 0));
		assertEquals(150, db().getStatistics(id).getDistance(), 1);
		assertNull(db().getTrackRecords(id));
	}

	@Test
	public void aSavedTripReadsRightInStatisticsSummaryAndPlayback() throws Exception {
		// 10 m/s at 200 m, 111 m on at 20 m/s and 210 m, then 60 s standing (points 30 s apart)
		trip = Trip.open("sessionSavePref", "0").start();
		// In save mode the session row exists as soon as recording starts.
		assertNotNull("saving without asking commits at once", db().getSession(GPSManager.getInstance().getTripId(), 0));
		// This gives four points: the start at 0 m and 10 m/s, then 111 m at 20 m/s, then two
		// standing fixes 30 s apart.
		trip.fix(111, 20, 210, 0).fix(111, 0, 210, 30).fix(111, 0, 210, 30);
		AlertDialog confirm = stop();
		Trip.press(confirm, BUTTON_POSITIVE);
		assertSame("no save prompt", confirm, Trip.dialog());
		trip.followStop();

		trip.screen.fileButton.performClick();
		SessionListActivity list = next(trip.screen, SessionListActivity.class);
		shadowOf(list.getListView()).performItemClick(0);
		StatisticsActivity statistics = next(list, StatisticsActivity.class);
		// 111 m shows as 0.11 km and 20 m/s as 72.0 km/h. 54.0 km/h is 15 m/s. The 30 s between
		// the standing fixes is the stopped time.
		assertEquals(AppStrings.getString(StringIds.totalDistanceLabel) + " 0.11 km", text(statistics, ViewIds.textTotalDistance));
		assertEquals(AppStrings.getString(StringIds.maxSpeedLabel) + " 72.0 km/h", text(statistics, ViewIds.textMaxSpeed));
		assertEquals(AppStrings.getString(StringIds.movingAvgSpeedLabel) + " 54.0 km/h", text(statistics, ViewIds.textMovingAvgSpeed));
		assertEquals(AppStrings.getString(StringIds.stoppedTimeLabel) + " " + TimeFormat.formatDuration(30000), text(statistics, ViewIds.textStopTime));

		statistics.findViewById(ViewIds.buttonSummary).performClick();
		SummaryActivity summary = next(statistics, SummaryActivity.class);
		assertTrue(text(summary, ViewIds.textViewThisWeekDistance).endsWith(": " + TimeFormat.formatDouble(0.111f) + " km"));
		assertTrue(text(summary, ViewIds.textViewTotalMaxSpeed).endsWith(": 72 km/h"));

		statistics.findViewById(ViewIds.buttonViewTrack).performClick();
		TrackActivity playback = next(statistics, TrackActivity.class);
		// Index 1 holds the 111 m fix, so playback lists points oldest first, and each point
		// carries the trip distance reached so far.
		ArrayList<?> points = playback.points;
		assertEquals(4, points.size());
		GpsFix second = (GpsFix) points.get(1);
		assertEquals(20, second.getSpeed(), 0.01);
		assertEquals(210, second.getAltitude(), 0.01);
		assertEquals("trip distance so far", 111, second.getDistance(), 1);
		// The latitude returns the offset Trip.fix added: 111 m divided by 111132 m per degree.
		assertEquals(45 + 111 / 111132.0, second.getLatitude(), 1e-6);
	}

	@Test
	public void exitWithRecordedPointsStopsTheServiceAndAsksToSaveFirst() throws Exception {
		trip = Trip.open().start();
		int id = GPSManager.getInstance().getTripId();
		// Exiting while a trip runs first stops the service, and the screen stays open until the
		// save prompt is answered.
		back().findViewById(ViewIds.buttonYes).performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(trip.followStop());
		assertFalse(trip.screen.isFinishing());

		AlertDialog save = Trip.dialog();
		assertEquals(AppStrings.getString(StringIds.saveTrackMessage), shadowOf(save).getMessage());
		Trip.press(save, BUTTON_POSITIVE);
		assertTrue(trip.screen.isFinishing());
		// The one saved point is the start fix.
		assertEquals(1, db().getTrackRecords(id).size());
	}

	@Test
	public void idleBackOffersNoContinueCancelStaysAndExitClosesWithoutPrompt() throws Exception {
		trip = Trip.open();
		AlertDialog exit = back();
		// With nothing recording there is nothing to leave running, so that button is hidden.
		assertEquals(View.GONE, exit.findViewById(ViewIds.buttonContinueRunning).getVisibility());
		exit.findViewById(ViewIds.buttonCancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(trip.screen.isFinishing());

		exit = back();
		exit.findViewById(ViewIds.buttonYes).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(trip.screen.isFinishing());
		// Exiting with no trip finishes at once, and the latest dialog is still the exit dialog,
		// so no save prompt appeared.
		assertSame("no save prompt", exit, Trip.dialog());
	}

	private AlertDialog back() {
		// Idling the looper lets the posted dialog show before it is fetched.
		trip.screen.onBackPressed();
		ShadowLooper.idleMainLooper();
		return Trip.dialog();
	}

	private AlertDialog stop() {
		trip.screen.stopButton.performClick();
		ShadowLooper.idleMainLooper();
		return Trip.dialog();
	}

	private DatabaseHelper db() {
		// A fresh helper on each call reads what the app has committed so far.
		return new DatabaseHelper(trip.screen);
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Robolectric records the start request but does not launch the activity, so it is built
		// and set up here from the intent the last screen started.
		T screen = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
