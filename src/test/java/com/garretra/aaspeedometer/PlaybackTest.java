/*
 * Drives the track playback screen through Robolectric. openStatistics stores an eight-point trip
 * and opens its statistics, and openTrack follows the view-track button into a TrackActivity. The
 * tests press playback buttons through click, which idles the main looper after each press. They
 * then read the activity's fields currentIndex, intervalMillis, paused and reverse, along with the
 * texts the second map overlay draws. waitFor polls for up to five seconds because playback moves
 * on its own schedule. The last test gates the track button on a stored first-view time and
 * restores the static edition flag it changes.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.RouteOverlay;
import com.garretra.middletier.utility.TimeFormat;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Playback of a stored trip on the map stand-in, reached from the trip's statistics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {
	/** seconds in, speed m/s, altitude m, trip distance m; latitude 48.850 + index / 1000. */
	private static final float[][] POINTS = { { 0, 10, 35, 0 }, { 60, 0, 35, 600 }, { 65, 0, 35, 600 }, { 500, 8, 36, 650 },
			{ 560, 0, 37, 1000 }, { 600, 9, 38, 1000 }, { 700, 0, 39, 1500 }, { 1100, 0, 40, 1500 } };

	/**
	 * Robolectric's application, used to save the trip and to open the database helper.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Trip start in milliseconds, set by openStatistics; the tests compare formatted times against
	 * it and against start + 1100000, the last point 1100 s later.
	 */
	private long start;

	private StatisticsActivity openStatistics() throws Exception {
		SpeedometerActivity main = StoredTrip.openMainScreen();
		StoredTrip.setUnit(0);
		// One hour (3600000 ms) after StoredTrip.monthStart(); the end, 1100000 ms later, matches
		// the last point's 1100 s.
		start = StoredTrip.monthStart() + 3600000;
		StoredTrip trip = new StoredTrip(start, start + 1100000);
		for (int i = 0; i < POINTS.length; i++) {
			// Latitude climbs 0.001 per index, so index 7, the last point, sits at 48.857, the
			// value the tests look for in the overlay text; longitude 2.29 and the 45 are the same
			// for every point.
			trip.point((int) POINTS[i][0], POINTS[i][1], 48.85 + i / 1000.0, 2.29, POINTS[i][2], 45, POINTS[i][3]);
		}
		trip.save(app);
		return StoredTrip.openStatistics(main, 0);
	}

	private TrackActivity openTrack() throws Exception {
		StatisticsActivity s = openStatistics();
		s.findViewById(ViewIds.buttonViewTrack).performClick();
		// The click starts nothing by itself under Robolectric, so the intent returned by
		// StoredTrip.next is handed to buildActivity, which runs the activity through setup.
		return Robolectric.buildActivity(TrackActivity.class, StoredTrip.next(s, TrackActivity.class)).setup().get();
	}

	private static void click(TrackActivity t, int id) {
		t.findViewById(id).performClick();
		// Runs whatever the click posted, so fields read right after reflect the press.
		ShadowLooper.idleMainLooper();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of a 10 ms sleep plus a looper idle, about five seconds; the assertTrue
		// below fails the test if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The texts the info overlay draws over the map. */
	private static List<String> info(TrackActivity t) {
		MapView map = (MapView) t.findViewById(ViewIds.mapView);
		final List<String> texts = new ArrayList<String>();
		// Records the string of every drawText call, so the list holds the overlay's labels and
		// values in draw order; the 480x800 bitmap only gives the canvas a size.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		// Overlay 1 is drawn on its own; overlay 0 is the RouteOverlay checked in the first test.
		map.getOverlays().get(1).draw(canvas, map, false, 0);
		return texts;
	}

	@Test
	public void playbackShowsTheRouteWithStopsOverFiveMinutesFlagged() throws Exception {
		TrackActivity t = openTrack();
		MapView map = (MapView) t.findViewById(ViewIds.mapView);
		assertTrue(map.getOverlays().get(0) instanceof RouteOverlay);
		// Only points 1 and 6 are flagged: from point 1 at 60 s the trip sits at 0 m/s and 600 m
		// until point 3 at 500 s, 440 s, and point 6 at 700 s waits until 1100 s, 400 s; point 4's
		// stop at 560 s lasts only 40 s, and point 2 lies inside point 1's stop.
		boolean[] flagged = { false, true, false, false, false, false, true, false };
		for (int i = 0; i < POINTS.length; i++) {
			assertEquals("point " + i, flagged[i], ((GpsFix) t.points.get(i)).isLongStop());
		}

		click(t, ViewIds.playButton);
		for (int i = 0; i < 4; i++) {
			click(t, ViewIds.forwardButton);
		}
		// Each forward press halves the interval with integer division: 1000, 500, 250, 125, 62.
		assertEquals("faster forward halves down to 62 ms", 62, t.intervalMillis);
		waitFor(() -> !t.paused);
		assertEquals("the end rewinds", 0, t.currentIndex);
		// 48.857000 is index 7's latitude (48.85 + 7/1000) to six decimals, so the overlay last
		// showed the final point although the index has rewound to 0.
		assertTrue("the last point was shown", info(t).contains("48.857000"));
	}

	@Test
	public void controlsPauseStopReverseAndGoToTheEndWithTheInfoOverlay() throws Exception {
		TrackActivity t = openTrack();
		click(t, ViewIds.playButton);
		click(t, ViewIds.forwardButton);
		click(t, ViewIds.forwardButton);
		// Two forward presses bring the interval to 250 ms, so index 2 comes quickly.
		waitFor(() -> t.currentIndex >= 2);
		click(t, ViewIds.pauseButton);
		// A full second passes before the index is sampled, so a step already under way when pause
		// was pressed doesn't count; the next 400 ms must not move it.
		Thread.sleep(1000);
		int at = t.currentIndex;
		Thread.sleep(400);
		assertEquals("pause holds the point", at, t.currentIndex);

		click(t, ViewIds.playButton);
		assertEquals(1000, t.intervalMillis);
		// From 1000 ms, two backward presses end at 500 ms in reverse, so only one of them halves
		// the interval.
		click(t, ViewIds.backwardButton);
		click(t, ViewIds.backwardButton);
		assertTrue(t.reverse);
		assertEquals(500, t.intervalMillis);
		// A forward press while reversing turns the direction and returns to 1000 ms rather than
		// halving.
		click(t, ViewIds.forwardButton);
		assertFalse("forward after reverse plays forward again", t.reverse);
		assertEquals(1000, t.intervalMillis);

		click(t, ViewIds.stopButton);
		// Point 0's values: 10 m/s shows as 36.0 (×3.6 in the unit chosen by setUnit(0)), 0 m of
		// distance as 0.00 and 35 m of altitude as 35.0.
		List<String> first = Arrays.asList("Latitude", "48.850000", "Longitude", "2.290000", "Speed", "36.0", "Time",
				TimeFormat.formatDateTime(start), "Distance", "0.00", "Altitude", "35.0");
		assertTrue(info(t).containsAll(first));
		// 1.5 s is longer than the 1000 ms interval, so a playback still running after stop would
		// have left point 0.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertEquals("stop goes back to the first point", 0, t.currentIndex);
		assertTrue(info(t).containsAll(first));

		click(t, ViewIds.gotoEndButton);
		List<String> last = info(t);
		// 1.50 is the last point's 1500 m trip distance in kilometres, 40.0 its altitude, and its
		// time is start plus 1100 s.
		assertTrue(last.toString(), last.containsAll(Arrays.asList("48.857000", TimeFormat.formatDateTime(start + 1100000),
				"1.50", "40.0")));
		assertEquals("the next play starts from the first point", 0, t.currentIndex);
	}

	@Test
	public void freeEditionAsksToUpgradeFourteenDaysAfterTheFirstPlayback() throws Exception {
		StatisticsActivity s = openStatistics();
		DatabaseHelper db = new DatabaseHelper(app);
		// enableSpeedometer is a static field shared by every test in the JVM, so it is saved here
		// and restored in finally.
		boolean edition = SpeedometerSettings.enableSpeedometer;
		try {
			SpeedometerSettings.enableSpeedometer = true;
			s.findViewById(ViewIds.buttonViewTrack).performClick();
			StoredTrip.next(s, TrackActivity.class);
			// The first view stores the current time under viewTrackStartDateTime, and it must be
			// within a minute of now.
			long firstView = Long.parseLong(db.getNameValuePairValue("viewTrackStartDateTime"));
			assertTrue(System.currentTimeMillis() - firstView < 60000);

			// Moves the stored time back 15 days (15 × 24 × 3600000 ms), past the fourteen-day
			// limit.
			db.updateNameValuePair("viewTrackStartDateTime", "" + (firstView - 15 * 24 * 3600000L));
			s.findViewById(ViewIds.buttonViewTrack).performClick();
			// Past the limit the button starts no activity and shows the upgrade message instead.
			assertNull(shadowOf(s).getNextStartedActivity());
			assertEquals(app.getString(StringIds.upgradeToday),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

			// With the flag false, the same backdated time no longer blocks the track screen.
			SpeedometerSettings.enableSpeedometer = false;
			s.findViewById(ViewIds.buttonViewTrack).performClick();
			StoredTrip.next(s, TrackActivity.class);
		} finally {
			SpeedometerSettings.enableSpeedometer = edition;
		}
	}
}
