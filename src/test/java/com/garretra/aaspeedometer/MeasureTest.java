/*
 * Drives the acceleration test screen end to end: it opens from the main screen's measure button,
 * waits for a first fix, and runs to a target speed or distance from simulated fixes and
 * accelerometer events. It then saves, lists, shows and deletes the run. The app's clock is moved
 * by hand while fix, step and awaitPost give the screen's background threads real time to post
 * work to the main looper and then run it. Runs are read back through DatabaseHelper, and the
 * detail and graph screens are built from the intents the screens started.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.data.Tick;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.startup.StartupActivity;
import com.garretra.aaspeedometer.ui.TestGraphView;
import com.garretra.middletier.utility.TimeFormat;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Acceleration test, reached from the main screen's measure button. The app's own classes are
 * instrumented, so their clock (System.currentTimeMillis, the MeasureThread's 100 ms sleep) is
 * Robolectric's: each ShadowSystemClock.advanceBy(100 ms) lets one sample through.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.garretra")
public class MeasureTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	private final SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	/**
	 * A shadow accelerometer that setUp adds to the sensor manager, so shake can deliver events to
	 * whatever listens.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private SpeedometerActivity main;
	/**
	 * Latitude of the last fix; fix adds dLat to it, so moves build up within one test, about 11 m
	 * per 0.0001 degree.
	 */
	private double lat = 45;

	@Before
	public void setUp() throws Exception {
		// Starts the shadow wall clock at the real current time.
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		// Each frame moves the clock by 1 ms, which is why assertShownTime allows up to 100 ms
		// above the sampled time.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// Registers the raw tone as playable media 300 ms long with no preparation delay, so the
		// player can start when a run ends.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ RawIds.third_variation), new ShadowMediaPlayer.MediaInfo(300, 0));
		shadowOf(sm).addSensor(accelerometer);
		main = MainScreen.open(StartupActivity.class).get();
	}

	/** Clicks the main screen's measure button and returns the started Intent (null if none). */
	private Intent clickMeasure() {
		main.measureButton.performClick();
		ShadowLooper.idleMainLooper();
		// The started intent, or null when the main screen refused, which the refusal tests check.
		return shadowOf(main).getNextStartedActivity();
	}

	private ActivityController<MeasureActivity> measureScreen;

	/** Opens the measure screen as the program does; a first fix at rest ends its GPS wait. */
	private MeasureActivity openMeasure() throws Exception {
		// Built from the button's own intent; setup takes the screen through create, start and
		// resume.
		measureScreen = Robolectric.buildActivity(MeasureActivity.class, clickMeasure()).setup();
		MeasureActivity m = measureScreen.get();
		// The latest dialog here is taken as the GPS wait dialog; the loop polls it for up to
		// about a second of real time until the fix closes it.
		Dialog waiting = ShadowDialog.getLatestDialog();
		fix(0, 0);
		for (int i = 0; i < 100 && waiting.isShowing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return m;
	}

	private void fix(float speed, double dLat) {
		lat += dLat;
		// Speed is in m/s as Location uses; both times come from SystemClock, the same shadow
		// clock the app reads.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(-93);
		l.setAccuracy(1);
		l.setSpeed(speed);
		l.setTime(SystemClock.uptimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		ShadowLooper.idleMainLooper();
	}

	/** Gives the MeasureThread (100 ms sleeps) or the SaveThread time to post, then handles it. */
	private void awaitPost() throws Exception {
		// A fixed 150 ms covers one 100 ms thread sleep; then it waits up to 2 s more while the
		// main looper has nothing queued, and runs what arrived.
		Thread.sleep(150);
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(10);
		ShadowLooper.idleMainLooper();
	}

	/** A fix moved by dLat degrees, then one 100 ms sample. */
	private void step(float speed, double dLat) throws Exception {
		fix(speed, dLat);
		// Moving the shadow clock by 100 ms lets exactly one sample through.
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		awaitPost();
	}

	private void shake(float dx) {
		// x and y both get dx, with gravity on z; the test finds 1 does not start a run and 1.5
		// does.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {dx, dx, 9.8f})
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** 0 to 20 mph, started by a shake: 0, 5 and 10 m/s at 100 ms steps; the last fix moves 0.5 m. */
	private MeasureActivity speedRun() throws Exception {
		MeasureActivity m = openMeasure();
		// The target is 20; here the start button arms the shake sensor and a shake starts the
		// run, shown by the cancel button.
		m.speedInput.setText("20");
		m.startButton.performClick();
		shake(0);
		shake(1);
		assertEquals("a tremor under the threshold does not start", View.INVISIBLE, m.cancelButton.getVisibility());
		shake(1.5f);
		assertEquals(View.VISIBLE, m.cancelButton.getVisibility());
		awaitPost();
		// 5 m/s about 11 m on, then 10 m/s about 0.56 m on; 10 m/s is above 20 mph, about 8.94
		// m/s, so the run ends on that sample.
		step(5, 0.0001);
		step(10, 0.000005);
		// The run is saved off the main thread, so this polls up to 20 times until the history
		// list holds it.
		for (int i = 0; i < 20 && m.history.isEmpty(); i++) {
			awaitPost();
		}
		return m;
	}

	/** The run took ms of samples; view changes also move the clock, by 1 ms frames. */
	private void assertShownTime(MeasureActivity m, long ms) {
		// The sampled time is the lower bound and the 100 ms window absorbs 1 ms frames; the text
		// shown is a space and the seconds, so 200 ms shows as formatDouble(0.2).
		assertTrue(m.endTime - m.startTime >= ms && m.endTime - m.startTime < ms + 100);
		assertEquals(" " + TimeFormat.formatDouble((m.endTime - m.startTime) / 1000f), m.timeView.getText().toString());
	}

	@Test
	public void speedRunPlaysToneSavesRunAndShowsItsTime() throws Exception {
		MeasureActivity m = speedRun();
		// Two 100 ms samples after the start give 200 ms; 10 m/s times 2.23694 gives 22.37 mph,
		// the top speed shown.
		assertShownTime(m, 200);
		assertEquals(" 22.37 mph", m.speedView.getText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(m.player).getState());
		assertEquals(View.VISIBLE, m.startButton.getVisibility());
		assertFalse("the next run waits for a new shake", shadowOf(sm).hasListener(m));

		DatabaseHelper db = new DatabaseHelper(app);
		// One session and one Tick; the Tick's total time must equal the seconds shown on screen.
		assertEquals(1, db.getSessions(0, Long.MAX_VALUE, 1).size());
		Tick run = (Tick) db.getMeasures().get(0);
		assertEquals(Float.parseFloat(m.timeView.getText().toString()), run.getTotalTime(), 0);
		assertEquals("0 - 20.0 mph " + app.getString(StringIds.timeLabel2), run.getLabel());
		assertEquals("a 0.5 m move under 13.8 m/s is kept only as the target point", 3, db.getTrackRecords(run.getSessionId()).size());
		assertEquals(1, ((ListView) m.findViewById(ViewIds.listViewHistory)).getAdapter().getCount());
		assertEquals(app.getString(StringIds.accelerationTestInstructions),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void distanceRunStartsAtOnceWhenNoShakeIsAsked() throws Exception {
		// startTestMethod 0 starts the run at the start button, with no shake.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("startTestMethod", 0).commit();
		SpeedometerSettings.loadSettings();
		MeasureActivity m = openMeasure();
		m.distanceRadio.setChecked(true);
		// The first 0.0001 step, about 11 m, does not reach 0.01 and the second, about 22 m in
		// all, does.
		m.distanceInput.setText("0.01");
		m.startButton.performClick();
		awaitPost();
		// About 1.1 m, within twice the fix accuracy of 1 m, so the distance stays 0.
		step(3, 0.00001);
		assertEquals("a move within twice the accuracy is not counted", 0, m.totalDistance, 0);
		step(3, 0.0001);
		assertFalse(m.distanceReached);
		step(3, 0.0001);
		assertTrue(m.distanceReached);
		// Three samples were taken, so 300 ms.
		assertShownTime(m, 300);
		for (int i = 0; i < 20 && m.history.isEmpty(); i++) {
			awaitPost();
		}
		assertEquals(Float.parseFloat(m.timeView.getText().toString()),
				((Tick) new DatabaseHelper(app).getMeasures().get(0)).getTotalTime(), 0);
	}

	@Test
	public void cancelStopsTheRun() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("startTestMethod", 0).commit();
		SpeedometerSettings.loadSettings();
		MeasureActivity m = openMeasure();
		m.startButton.performClick();
		awaitPost();
		// Cancel must stop and finish the screen; a later 40 m/s fix must not mark the speed
		// reached and nothing is saved.
		m.cancelButton.performClick();
		assertTrue(m.stopped);
		assertTrue(m.isFinishing());
		step(40, 0.001);
		assertFalse(m.speedReached);
		assertTrue(new DatabaseHelper(app).getMeasures().isEmpty());
	}

	@Test
	public void emptyOrNonNumericTargetGetsItsMessage() throws Exception {
		MeasureActivity m = openMeasure();
		// Empty text and a lone decimal point both count as no number, for speed and for distance.
		m.speedInput.setText("");
		m.startButton.performClick();
		assertEquals(app.getString(StringIds.enterSpeed), ShadowToast.getTextOfLatestToast());
		m.speedInput.setText(".");
		m.startButton.performClick();
		assertEquals(app.getString(StringIds.enterSpeed), ShadowToast.getTextOfLatestToast());
		m.distanceRadio.setChecked(true);
		m.distanceInput.setText(".");
		m.startButton.performClick();
		assertEquals(app.getString(StringIds.enterDistance), ShadowToast.getTextOfLatestToast());
		assertTrue("nothing started", m.startButton.isEnabled());
		assertFalse(shadowOf(sm).hasListener(m));
	}

	@Test
	public void noFixWithinAMinuteShowsNoSignal() throws Exception {
		// No fix is given; the shadow clock jumps 62 s, past a minute, and the loop waits for a
		// dialog other than the one already showing.
		MeasureActivity m = Robolectric.buildActivity(MeasureActivity.class, clickMeasure()).setup().get();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(62));
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
			awaitPost();
		}
		assertEquals(app.getString(StringIds.noGPSSignal), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.INVISIBLE, m.startButton.getVisibility());
	}

	@Test
	public void historyDetailShowsStatisticsGraphAndDeletes() throws Exception {
		MeasureActivity m = speedRun();
		// Session id kept so its track records can be checked after the delete.
		int session = ((Tick) m.history.get(0)).getSessionId();
		ListView history = (ListView) m.findViewById(ViewIds.listViewHistory);
		// Clicking row 0 starts the detail screen, which is built from that intent.
		history.performItemClick(null, 0, 0);
		Intent openDetail = shadowOf(m).getNextStartedActivity();
		MeasureDetailActivity detail = Robolectric.buildActivity(MeasureDetailActivity.class, openDetail).setup().get();
		String lines = detail.statisticsLines.toString();
		assertTrue(lines, lines.contains(": 0 - 20.0 mph"));
		assertTrue(lines, lines.contains(m.timeView.getText() + " "));
		assertTrue("max of 0, 5 and 10 m/s: " + lines, lines.contains(" 22.37 mph"));
		// The mean of 0, 5 and 10 m/s is 5 m/s, 11.18 mph, while the maximum of 10 m/s is 22.37
		// mph.
		assertTrue("mean 5 m/s: " + lines, lines.contains(" 11.18 mph"));

		detail.findViewById(ViewIds.buttonViewGraph).performClick();
		TestGraphActivity graph = Robolectric.buildActivity(TestGraphActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The plotted samples are read through reflection from TestGraphView's samples field.
		Field samples = TestGraphView.class.getDeclaredField("samples");
		samples.setAccessible(true);
		ArrayList<?> plotted = (ArrayList<?>) samples.get(graph.findViewById(ViewIds.graphView));
		assertEquals("the target point 0.5 m on is filtered out", 2, plotted.size());
		assertEquals(5, ((GpsFix) plotted.get(1)).getSpeed(), 0);

		detail.findViewById(ViewIds.buttonDelete).performClick();
		// Confirms the delete dialog; afterwards no measure is left and the session's track
		// records come back null.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(detail.isFinishing());
		DatabaseHelper db = new DatabaseHelper(app);
		assertTrue(db.getMeasures().isEmpty());
		assertNull(db.getTrackRecords(session));

		// Reopening with the same intent shows the screen for a run that no longer exists.
		MeasureDetailActivity gone = Robolectric.buildActivity(MeasureDetailActivity.class, openDetail).setup().get();
		assertEquals("a deleted run opens with no graph", View.GONE, gone.findViewById(ViewIds.buttonViewGraph).getVisibility());
	}

	@Test
	public void aDestroyWithoutFinishReleasesGpsAndTheShakeSensor() throws Exception {
		MeasureActivity m = openMeasure();
		m.speedInput.setText("20");
		m.startButton.performClick();
		assertTrue(shadowOf(sm).hasListener(m));
		// Destroyed through the lifecycle without finish; the activity itself is the sensor and
		// location listener, and both registrations must be gone.
		measureScreen.pause().stop().destroy();
		assertFalse(shadowOf(sm).hasListener(m));
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(m));
	}

	@Test
	public void aStandingRunDrawsItsSpeedCurveOnTheBaseline() {
		TestGraphView graph = new TestGraphView(app);
		graph.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		graph.layout(0, 0, 400, 400);
		// An empty sample list draws only the axes, whose pixel count in that colour is the
		// baseline.
		graph.setSamples(new ArrayList<GpsFix>(), 0);
		int axes = MainScreenViewsTest.count(MainScreenViewsTest.draw(graph), 0xff4fb8ff);
		ArrayList<GpsFix> standing = new ArrayList<GpsFix>();
		// Two fixes 1 s and 10 m apart with no speed set; the curve must add over 100 pixels of
		// the same colour.
		for (int i = 0; i < 2; i++) {
			GpsFix fix = new GpsFix();
			fix.setTime(i * 1000L);
			fix.setDistance(i * 10);
			standing.add(fix);
		}
		graph.setSamples(standing, 0);
		assertTrue(MainScreenViewsTest.count(MainScreenViewsTest.draw(graph), 0xff4fb8ff) > axes + 100);
	}

	@Test
	public void targetsAndModeKeptForNextRun() throws Exception {
		MeasureActivity m = openMeasure();
		m.distanceRadio.setChecked(true);
		m.speedInput.setText("45");
		m.distanceInput.setText("1.5");
		// Back press saves the mode and both targets; speed 45 comes back as 45.0.
		m.onBackPressed();
		MeasureActivity next = openMeasure();
		assertTrue(next.distanceRadio.isChecked());
		assertFalse(next.speedRadio.isChecked());
		assertEquals("45.0", next.speedInput.getText().toString());
		assertEquals("1.5", next.distanceInput.getText().toString());
		// A blank distance on leaving keeps the saved 1.5.
		next.distanceInput.setText("");
		next.onBackPressed();
		assertEquals("a blank field keeps the saved target", 1.5f, SpeedometerSettings.getMeasureTestEndDistance(), 0);
	}

	@Test
	public void measureRefusedWhileTracking() throws Exception {
		// With the GPS service running, measure starts nothing and shows speedometerNeedStop2; the
		// service is destroyed even if an assertion fails.
		ServiceController<GPSManager> gps = Robolectric.buildService(GPSManager.class).create();
		try {
			assertNull(clickMeasure());
			assertEquals(app.getString(StringIds.speedometerNeedStop2), ShadowToast.getTextOfLatestToast());
		} finally {
			gps.destroy();
		}
	}

	@Test
	public void freeEditionOffersUpgradeFourteenDaysAfterFirstTest() throws Exception {
		// With enableSpeedometer set, the first click opens the test; 15 days later on the shadow
		// clock the button offers the upgrade instead, and finally puts the static flag back even
		// if an assertion fails.
		SpeedometerSettings.enableSpeedometer = true;
		try {
			assertEquals(MeasureActivity.class.getName(), clickMeasure().getComponent().getClassName());
			ShadowSystemClock.advanceBy(Duration.ofDays(15));
			ShadowLooper.idleMainLooper();
			assertNull(clickMeasure());
			assertEquals(app.getString(StringIds.upgradeToday),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			SpeedometerSettings.enableSpeedometer = false;
			assertEquals("the full edition has no such rule", MeasureActivity.class.getName(),
					clickMeasure().getComponent().getClassName());
		} finally {
			SpeedometerSettings.enableSpeedometer = false;
		}
	}
}
