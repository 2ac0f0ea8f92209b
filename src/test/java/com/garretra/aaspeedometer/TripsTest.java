/*
 * Robolectric tests that drive the trips screens opened from the main screen. Each test saves
 * trips through the StoredTrip helper, at offsets from the start of the current month, then opens
 * the session list, statistics or summary screen and compares the shown texts and database rows
 * with values worked out by hand. The app field is the shared Robolectric application, used both
 * to save trips and to build DatabaseHelper instances that read back what the screens wrote. Most
 * tests start by opening the main screen, because the list and statistics screens are reached from
 * it.
 */
package com.garretra.aaspeedometer;

import static com.garretra.aaspeedometer.StoredTrip.monthStart;
import static com.garretra.aaspeedometer.StoredTrip.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.middletier.utility.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The trips screens reached from the main screen's file button: session list, statistics, summary. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {
	/**
	 * Milliseconds: HOUR is 3,600,000 and DAY is 86,400,000, so DAY stays within long arithmetic
	 * even when multiplied by 15.
	 */
	private static final long HOUR = 3600000L, DAY = 24 * HOUR;

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks a dialog button and then runs the main looper, so work the click posts (dismissing,
	 * database writes, toasts) has happened before the caller asserts.
	 */
	private static void click(DialogInterface dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void sessionListShowsOneMonthsFinishedTripsAndOpensTheirStatistics() throws Exception {
		SpeedometerActivity main = StoredTrip.openMainScreen();
		long m = monthStart();
		// A 30-minute trip two hours into the month, older than the next one, so it must appear
		// second in the list.
		new StoredTrip(m + 2 * HOUR, m + 2 * HOUR + 1800000).save(app);
		// Lasts 3,665,000 ms, which is 1 h, 1 min and 5 s; the row's second line must show this as
		// "1:01:05".
		StoredTrip later = new StoredTrip(m + 5 * HOUR, m + 5 * HOUR + 3665000);
		int laterId = later.save(app);
		// Falls in the same month but is marked unfinished, so the list must leave it out.
		StoredTrip unfinished = new StoredTrip(m + 7 * HOUR, m + 8 * HOUR);
		unfinished.finished = false;
		unfinished.save(app);
		// One trip in January of last year gives the month and year buttons a month with exactly
		// one row.
		Calendar jan = Calendar.getInstance();
		int year = jan.get(Calendar.YEAR);
		jan.set(year - 1, Calendar.JANUARY, 15, 10, 0, 0);
		new StoredTrip(jan.getTimeInMillis(), jan.getTimeInMillis() + HOUR).save(app);

		SessionListActivity list = StoredTrip.openTrips(main);
		ListView lv = list.getListView();
		assertEquals("" + year, text(list, ViewIds.textYear));
		assertEquals(new SimpleDateFormat("MMMM", Locale.getDefault()).format(m), text(list, ViewIds.textMonth));
		assertEquals("newest first, the unfinished trip left out", 2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(TimeFormat.formatDateTime(later.start) + "-" + TimeFormat.formatDateTime(later.end) + "\n1:01:05",
				((TextView) row.findViewById(ViewIds.text2)).getText().toString());
		assertEquals("Untitled", ((TextView) row.findViewById(ViewIds.text1)).getText().toString());
		// Row 0 is the newest trip, so the click must start StatisticsActivity with that trip's id
		// in the "sessionID" extra.
		lv.performItemClick(row, 0, 0);
		assertEquals(laterId, StoredTrip.next(list, StatisticsActivity.class).getIntExtra("sessionID", -1));

		int[] buttons = { ViewIds.imageButtonPrevYear, ViewIds.imageButtonPrevMonth, ViewIds.imageButtonNextMonth,
				ViewIds.imageButtonNextYear };
		// Expected trace: previous year lands on January of last year with its one trip; previous
		// month crosses into December two years back, which is empty; next month returns to
		// January with one row; next year reaches January of this year, whose rows are not
		// counted.
		int[] years = { year - 1, year - 2, year - 1, year };
		int[] rows = { 1, 0, 1 };
		for (int i = 0; i < buttons.length; i++) {
			list.findViewById(buttons[i]).performClick();
			assertEquals("" + years[i], text(list, ViewIds.textYear));
			assertEquals(i == 1 ? "December" : "January", text(list, ViewIds.textMonth));
			if (i < rows.length) {
				assertEquals(rows[i], lv.getAdapter().getCount());
			}
		}
	}

	@Test
	public void fileButtonWaitsForThePermissionsThenOpensTheTrips() throws Exception {
		// Started through StartupActivity so that no permission is granted yet and the file button
		// has to ask for each one.
		SpeedometerActivity main = MainScreen.open(com.garretra.aaspeedometer.startup.StartupActivity.class).get();
		main.findViewById(ViewIds.actionFileButton).performClick();
		String[] asks = { android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE };
		String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
		for (String permission : asks) {
			Intent request = null;
			// Drains every intent started since the last round and keeps the last one; each must
			// lack a component, meaning the trips screen has not opened while permissions are
			// still pending.
			for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
				assertEquals("asked one permission at a time", null, i.getComponent());
				request = i;
			}
			assertEquals(permission, request.getStringArrayExtra(names)[0]);
			shadowOf(app).grantPermissions(permission);
			// Grants the permission in the shadow application before delivering the result, with
			// result code 0 (PERMISSION_GRANTED), so the next request, or after the fourth the
			// trips screen, follows.
			shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(names, new String[] { permission })
					.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { 0 }));
		}
		StoredTrip.next(main, SessionListActivity.class);
	}

	@Test
	public void statisticsShowTheTripInTheUnitSettingAndSaveTheDescriptionOnBack() throws Exception {
		SpeedometerActivity main = StoredTrip.openMainScreen();
		// Unit 0 gives the metric texts below; unit 1, set later, gives miles.
		StoredTrip.setUnit(0);
		long start = monthStart() + 3 * HOUR;
		StoredTrip trip = new StoredTrip(start, start + HOUR);
		// Stopped 10 min and paused 5 min out of a 60-minute trip leave a moving time of 45 min.
		trip.stoppedTime = 600000;
		trip.pausedTime = 300000;
		// The expected texts treat distance as metres and speeds as metres per second: 12345 m
		// shows as 12.3 km, 25 m/s as 90.0 km/h, 5 m/s as 18.0 km/h, and 3.43 m/s (12.348 km/h) as
		// 12.3 km/h.
		trip.distance = 12345;
		trip.maxSpeed = 25;
		trip.movingAvgSpeed = 5;
		trip.overallAvgSpeed = 3.43f;
		int id = trip.save(app);

		StatisticsActivity s = StoredTrip.openStatistics(main, 0);
		int[] ids = { ViewIds.textStartTime, ViewIds.textEndTime, ViewIds.textTotalTime, ViewIds.textStopTime,
				ViewIds.textPauseTime, ViewIds.textMovingTime, ViewIds.textTotalDistance, ViewIds.textMaxSpeed,
				ViewIds.textMovingAvgSpeed, ViewIds.textOverallAvgSpeed };
		String[] texts = { "Start time " + TimeFormat.formatDateTime(start), "End time " + TimeFormat.formatDateTime(start + HOUR),
				"Total time 01:00:00", "Stopped time 00:10:00", "Paused time 00:05:00", "Moving time 00:45:00",
				"Total distance 12.3 km", "Max speed 90.0 km/h", "Moving avg speed 18.0 km/h", "Overall avg speed 12.3 km/h" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], text(s, ids[i]));
		}

		((EditText) s.findViewById(ViewIds.editTextDescription)).setText("Tom's \"best\" ride");
		// The description carries an apostrophe and double quotes; pressing back must both store
		// it in the session's title unchanged and finish the screen.
		s.onBackPressed();
		assertTrue(s.isFinishing());
		assertEquals("Tom's \"best\" ride", new DatabaseHelper(app).getSession(id, 0).getTitle());

		StoredTrip.setUnit(1);
		s = StoredTrip.openStatistics(main, 0);
		assertEquals("Tom's \"best\" ride", text(s, ViewIds.editTextDescription));
		// 12345 m divided by 1609.344 m per mile is 7.67 mi; 25 m/s is 55.92 mph, shown as 55.9.
		assertEquals("Total distance 7.67 mi", text(s, ViewIds.textTotalDistance));
		assertEquals("Max speed 55.9 mph", text(s, ViewIds.textMaxSpeed));
	}

	/**
	 * Returns the confirmation that the delete button opens, as the latest alert dialog.
	 */
	private static AlertDialog clickDelete(StatisticsActivity s) {
		s.findViewById(ViewIds.buttonDelete).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void deleteRemovesTheTrackOnlyOrTheWholeTrip() throws Exception {
		SpeedometerActivity main = StoredTrip.openMainScreen();
		long start = monthStart() + HOUR;
		// Both trips get one track point, so both start with a track that the delete dialog can
		// offer to remove on its own.
		int first = new StoredTrip(start, start + HOUR).point(0, 5, 48.0, 2.0, 30, 90, 0).save(app);
		int second = new StoredTrip(start + 2 * HOUR, start + 3 * HOUR).point(0, 5, 48.0, 2.0, 30, 90, 0).save(app);
		DatabaseHelper db = new DatabaseHelper(app);

		// The list is newest first, so position 1 is the older trip, first.
		StatisticsActivity s = StoredTrip.openStatistics(main, 1);
		AlertDialog dialog = clickDelete(s);
		assertTrue("track only is the default", ((RadioButton) dialog.findViewById(ViewIds.radioButtonDeleteTrackData)).isChecked());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// Deleting only the track leaves the statistics row; the buttons that need a track hide
		// and the screen stays open with a toast.
		assertNull(db.getTrackRecords(first));
		assertNotNull(db.getStatistics(first));
		for (int id : new int[] { ViewIds.buttonViewTrack, ViewIds.buttonExport, ViewIds.buttonEmail }) {
			assertEquals(View.GONE, s.findViewById(id).getVisibility());
		}
		assertFalse(s.isFinishing());
		assertEquals(app.getString(StringIds.recordDeleted), ShadowToast.getTextOfLatestToast());

		dialog = clickDelete(s);
		// With the track gone the dialog has no choice of what to delete, and confirming removes
		// the session and its statistics and closes the screen.
		assertNull("without a track there is nothing to choose", dialog.findViewById(ViewIds.radioButtonDeleteBothData));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertNull(db.getSession(first, 0));
		assertNull(db.getStatistics(first));
		assertTrue(s.isFinishing());

		// Only the second trip is left, so it is now at position 0.
		s = StoredTrip.openStatistics(main, 0);
		dialog = clickDelete(s);
		((RadioButton) dialog.findViewById(ViewIds.radioButtonDeleteBothData)).setChecked(true);
		// Choosing both removes the statistics and the track together.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertNull(db.getStatistics(second));
		assertNull(db.getTrackRecords(second));
		assertTrue(s.isFinishing());
	}

	@Test
	public void ratePromptAfterPlaybackOffersYesLaterAndNo() throws Exception {
		SpeedometerActivity main = StoredTrip.openMainScreen();
		DatabaseHelper db = new DatabaseHelper(app);
		SpeedometerActivity.getTotalUseTime(app);
		SpeedometerActivity.getFirstUseTime(app);
		// Puts the first use 15 days back, so the prompt's age condition is met.
		db.updateNameValuePair("appUseStartDateTime", "" + (System.currentTimeMillis() - 15 * DAY));
		long start = monthStart() + HOUR;
		new StoredTrip(start, start + HOUR).point(0, 5, 48.0, 2.0, 30, 90, 0).save(app);
		StatisticsActivity s = StoredTrip.openStatistics(main, 0);
		s.findViewById(ViewIds.buttonViewTrack).performClick();
		Intent track = StoredTrip.next(s, TrackActivity.class);

		for (int button : new int[] { ViewIds.buttonLater, ViewIds.buttonNo, ViewIds.buttonYes }) {
			// Total use is reset to one hour plus 1 ms before each round, because the rounds
			// change it.
			db.updateNameValuePair("appUseTotalTime", "" + (HOUR + 1));
			// Returning from the track screen with RESULT_CANCELED is what brings up the rate
			// prompt.
			shadowOf(s).receiveResult(track, Activity.RESULT_CANCELED, null);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(StringIds.rateAppMessage), shadowOf(prompt).getMessage().toString());
			prompt.findViewById(button).performClick();
			assertFalse(prompt.isShowing());
			assertEquals("only later asks again", button == ViewIds.buttonLater, SpeedometerSettings.getShowRatingDialog());
			if (button == ViewIds.buttonYes) {
				assertTrue("the rating dialog follows", ShadowAlertDialog.getLatestAlertDialog() != prompt);
			} else {
				// After Later or No, a second return must not show a new prompt: the latest dialog
				// is still the one just answered.
				shadowOf(s).receiveResult(track, Activity.RESULT_CANCELED, null);
				assertEquals("no prompt right after", prompt, ShadowAlertDialog.getLatestAlertDialog());
			}
			// Only Later resets the stored total use time to "0"; Yes and No leave it at one hour
			// plus 1 ms.
			assertEquals(button == ViewIds.buttonLater ? "0" : "" + (HOUR + 1), db.getNameValuePairValue("appUseTotalTime"));
			// Restores the flag so the next round's prompt can appear.
			SpeedometerSettings.setShowRatingDialog(true);
		}
	}

	/** This week, month or year: from its first midnight to the next one's. */
	private static long[] window(int field, int period) {
		// Starts from today's midnight in the default time zone, with milliseconds cleared so
		// window bounds fall on whole seconds.
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		// For the week it moves to the locale's first day of the week; for month and year it moves
		// to day 1. Example: a month window taken on the 17th runs from the 1st at 00:00 to the
		// 1st of the next month at 00:00.
		c.set(field, field == Calendar.DAY_OF_WEEK ? c.getFirstDayOfWeek() : 1);
		long from = c.getTimeInMillis();
		c.add(period, 1);
		return new long[] { from, c.getTimeInMillis() };
	}

	@Test
	public void summaryAddsUpTheWeekMonthYearAndAllTime() throws Exception {
		SpeedometerActivity main = StoredTrip.openMainScreen();
		StoredTrip.setUnit(0);
		long[][] windows = { window(Calendar.DAY_OF_WEEK, Calendar.WEEK_OF_YEAR), window(Calendar.DAY_OF_MONTH, Calendar.MONTH),
				window(Calendar.DAY_OF_YEAR, Calendar.YEAR), { Long.MIN_VALUE, Long.MAX_VALUE } };
		// Each trip starts one hour into its window; the last starts 10 days before this year
		// began, so it counts only toward the all-time total.
		long[] starts = { windows[0][0] + HOUR, windows[1][0] + HOUR, windows[2][0] + HOUR, windows[2][0] - 10 * DAY };
		for (int i = 0; i < starts.length; i++) {
			// Trip i lasts 2^i hours (1, 2, 4, 8) and covers 2^i times 10 km, so each window's sum
			// of hours identifies which trips it holds.
			StoredTrip trip = new StoredTrip(starts[i], starts[i] + (1 << i) * HOUR);
			trip.distance = (1 << i) * 10000;
			// Max speeds of 20, 30, 40 and 50 m/s are expected as 72, 108, 144 and 180 km/h, which
			// is 36 times (i + 2).
			trip.maxSpeed = 10 * (i + 2);
			trip.save(app);
		}

		StatisticsActivity s = StoredTrip.openStatistics(main, 0);
		s.findViewById(ViewIds.buttonSummary).performClick();
		SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, StoredTrip.next(s, SummaryActivity.class))
				.setup().get();
		int[] ids = { ViewIds.textViewThisWeekTime, ViewIds.textViewThisWeekDistance, ViewIds.textViewThisWeekMaxSpeed,
				ViewIds.textViewThisMonthTime, ViewIds.textViewThisMonthDistance, ViewIds.textViewThisMonthMaxSpeed,
				ViewIds.textViewThisYearTime, ViewIds.textViewThisYearDistance, ViewIds.textViewThisYearMaxSpeed,
				ViewIds.textViewTotalTime, ViewIds.textViewTotalDistance, ViewIds.textViewTotalMaxSpeed };
		// A trip counts in every window its start falls in, so the week trip also counts toward
		// month and year when its start lies inside them. Example: with all three in this year,
		// the year shows 7 hours, 70.00 km and 144 km/h.
		for (int w = 0; w < windows.length; w++) {
			int hours = 0, maxKmh = 0;
			for (int i = 0; i < starts.length; i++) {
				if (starts[i] >= windows[w][0] && starts[i] < windows[w][1]) {
					hours += 1 << i;
					maxKmh = Math.max(maxKmh, 36 * (i + 2));
				}
			}
			assertEquals(String.format(Locale.US, "Time: %02d:00:00", hours), text(summary, ids[3 * w]));
			assertEquals("Distance: " + hours * 10 + ".00 km", text(summary, ids[3 * w + 1]));
			assertEquals("Max speed: " + maxKmh + " km/h", text(summary, ids[3 * w + 2]));
		}
		// All four trips together: 1 + 2 + 4 + 8 = 15 hours.
		assertEquals("Time: 15:00:00", text(summary, ViewIds.textViewTotalTime));
	}
}
