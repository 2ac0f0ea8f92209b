/*
 * Builds a trip directly in the database through DatabaseHelper, so screens that read stored trips
 * can be tested without recording. Tests set the fields directly and add readings with point().
 * save() writes the session row, and for a finished trip also the end, the statistics and any
 * points. The static helpers grant permissions, open the main screen and follow its intents to the
 * session list and statistics, checking each intent's target class.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.SpeedReading;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.data.TripStats;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.startup.StartupActivity;
import com.garretra.middletier.utility.TimeFormat;

import java.util.ArrayList;
import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A trip stored with the DatabaseHelper calls GPSManager and SpeedometerActivity.saveTrip make, in
 * their order and with their field vocabulary (data/TripStats, SpeedReading): the session row at
 * the first location, then on stop finishSession, insertStatistics and saveTrackPoints
 * with the newest-first point list. Figures are in metres, m/s and ms.
 */
final class StoredTrip {
	/**
	 * Times are in ms. Setting finished to false makes save() write only the session row.
	 */
	long start, end, stoppedTime, pausedTime;
	float distance, maxSpeed, movingAvgSpeed, overallAvgSpeed, maxAltitude, minAltitude;
	int speedCount;
	boolean finished = true;
	/**
	 * Kept newest first, because point() inserts at the front.
	 */
	final ArrayList<SpeedReading> points = new ArrayList<SpeedReading>();

	StoredTrip(long start, long end) {
		this.start = start;
		this.end = end;
	}

	/** One recorded point, secondsIn after the start, as GPSManager builds it. */
	StoredTrip point(int secondsIn, float speed, double latitude, double longitude, float altitude, float bearing,
			float tripDistance) {
		SpeedReading r = new SpeedReading();
		r.setAltitude(altitude);
		r.setSpeed(speed);
		r.setDistance(tripDistance);
		// The long literal keeps secondsIn times 1000 in long arithmetic; for example, 90 s after
		// start S gives S + 90000.
		r.setTimestamp(start + secondsIn * 1000L);
		r.setLatitude(latitude);
		r.setLongitude(longitude);
		r.setBearing(bearing);
		// Inserting at the front keeps the newest reading at index 0, which is the order save()
		// hands to saveTrackPoints.
		points.add(0, r);
		return this;
	}

	int save(Context c) {
		DatabaseHelper db = new DatabaseHelper(c);
		// The new id is the next free session id; it is returned so tests can find the trip.
		int id = db.getNextSessionId();
		// The session row starts with start as both of its times and a start-start name.
		db.insertSession(id, start, start, TimeFormat.formatDateTime(start) + "-" + TimeFormat.formatDateTime(start),
				c.getString(StringIds.untitled), 0, 0);
		// An unfinished trip stops here, with no end, statistics or points.
		if (!finished) {
			return id;
		}
		// Finishing sets the end time and rewrites the name to start-end.
		db.finishSession(id, end, TimeFormat.formatDateTime(start) + "-" + TimeFormat.formatDateTime(end));
		TripStats p = new TripStats();
		p.setDistance(distance);
		p.setEndTime(end);
		p.setMaxAltitude(maxAltitude);
		p.setMaxSpeed(maxSpeed);
		p.setMinAltitude(minAltitude);
		p.setMovingAvgSpeed(movingAvgSpeed);
		p.setOverallAvgSpeed(overallAvgSpeed);
		p.setSessionType(0);
		p.setStartTime(start);
		p.setTotalStopTime(stoppedTime);
		p.setPauseTime(pausedTime);
		p.setSpeedCount(speedCount);
		db.insertStatistics(id, p);
		// Points are written only when there are some, so a trip without points has no track rows.
		if (points.size() > 0) {
			db.saveTrackPoints(id, points);
		}
		return id;
	}

	/** The main screen (behind the integrity check) with the permissions its file button checks. */
	static SpeedometerActivity openMainScreen() throws Exception {
		// Location and storage permissions are granted before the screen opens, because its file
		// button checks them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		return MainScreen.open(StartupActivity.class).get();
	}

	/** Clicks the main screen's file button and starts the session list it asks for. */
	static SessionListActivity openTrips(SpeedometerActivity main) {
		main.findViewById(ViewIds.actionFileButton).performClick();
		// The click only records a start request; next() checks that it targets
		// SessionListActivity, and the list is then built from that intent.
		return Robolectric.buildActivity(SessionListActivity.class, next(main, SessionListActivity.class)).setup().get();
	}

	/** From the main screen to the statistics of the session list's row. */
	static StatisticsActivity openStatistics(SpeedometerActivity main, int row) {
		SessionListActivity list = openTrips(main);
		ListView lv = list.getListView();
		// Passes a real row view, its position and its item id, as a list click would.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, lv.getItemIdAtPosition(row));
		return Robolectric.buildActivity(StatisticsActivity.class, next(list, StatisticsActivity.class)).setup().get();
	}

	static long monthStart() {
		Calendar c = Calendar.getInstance();
		// Sets midnight on day one of the current month in the default time zone. This set call
		// leaves milliseconds as they were, so they are cleared separately.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** The units setting as the settings screen stores it: 0 metric, 1 imperial. */
	static void setUnit(int unit) {
		// Stored as a string, as the settings screen stores it; loadSettings then refreshes the
		// cached values.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("unitPref", "" + unit).commit();
		SpeedometerSettings.loadSettings();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test when the screen started a different activity; if nothing was started, the
		// null intent throws.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
