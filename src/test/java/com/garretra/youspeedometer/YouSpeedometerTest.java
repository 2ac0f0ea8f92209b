/*
 * Exercises the custom speedometer activity end to end. Designs are written as XML files into the
 * design folder, and the screen is opened past its integrity alert. Taps, swipes and simulated GPS
 * fixes are then fed in, while the GPSManager service that the screen asks for is built and driven
 * by hand. Shared state sits in static places: default preferences, SpeedometerSettings,
 * GPSManager's instance field and the design folder. setUp and tearDown therefore reset it around
 * every test. Helpers idle the main looper after each action, and fix() also sleeps so that work
 * from other threads can post back.
 */
package com.garretra.youspeedometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.garretra.aaspeedometer.AboutUsActivity;
import com.garretra.aaspeedometer.DatabaseActivity;
import com.garretra.aaspeedometer.DrawableResources;
import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.MainScreen;
import com.garretra.aaspeedometer.SessionListActivity;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.ComponentData;
import com.garretra.aaspeedometer.ui.ComponentView;
import com.garretra.aaspeedometer.ui.LevelView;
import com.garretra.aaspeedometer.ui.SpeedometerLayout;
import com.garretra.aaspeedometer.ui.UnitView;
import com.garretra.middletier.IdResources;
import com.garretra.middletier.text.AppStrings;
import com.google.android.maps.GeoPoint;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The live custom speedometer, started directly behind its integrity check, with designs in the
 * design folder, permissions granted, GPS on and metric units; locations come through
 * Robolectric's location manager and the service's timers run for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.garretra")
public class YouSpeedometerTest {
	/**
	 * Passed to SpeedometerLayout.setOrientation and compared with getRequestedOrientation. 0 and
	 * 1 equal Android's landscape and portrait screen orientation constants.
	 */
	private static final int LANDSCAPE = 0, PORTRAIT = 1;
	private YouSpeedometerActivity a;
	/**
	 * Set only when record() finds a started service intent. followStop and tearDown destroy it;
	 * followStop also nulls it.
	 */
	private ServiceController<GPSManager> service;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// commit() writes synchronously, so the values are in place when loadSettings reads them
		// on the next line.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showStartMsg", false)
				.putString("unitPref", "0").putString("sessionSavePref", "2").commit();
		SpeedometerSettings.loadSettings();
		// An empty selection makes the screen fall back to the first listed design.
		SpeedometerSettings.setSelectedViewFile("");
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Advances the shadow clock by however far System.currentTimeMillis trails real time.
		// Math.max keeps the step from being negative when the clock is already ahead.
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, Instant.now().toEpochMilli() - System.currentTimeMillis())));
		// Clears GPSManager's instance so no manager from an earlier test is seen.
		noGps();
		// The folder must exist: listFiles returns null otherwise and the loop throws.
		for (File f : DesignActivity.getDesignDirectory().listFiles())
			f.delete();
	}

	@After
	public void tearDown() throws Exception {
		// Both fields are null when a test never opened the screen or never recorded.
		if (a != null && a.gpsWaitDialog != null)
			a.gpsWaitDialog.dismiss();
		if (service != null)
			service.destroy();
		noGps();
	}

	private static void noGps() throws Exception {
		// The field is private and static, so reflection is needed, and set() ignores its target
		// argument.
		Field instance = GPSManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
	}

	/** Saves a design named name with one 200x100 component of each type, in a row. */
	private static File design(String name, int orientation, int... types) throws Exception {
		SpeedometerLayout layout = new SpeedometerLayout();
		layout.setName(name);
		layout.setOrientation(orientation);
		for (int i = 0; i < types.length; i++) {
			ComponentData c = new ComponentData();
			c.setComponentType(types[i]);
			c.setWidth(200);
			c.setHeight(100);
			// Components sit side by side: types 0, 1, 7 get x = 0, 200 and 400, each 200 by 100.
			c.setX(200 * i);
			layout.addComponent(c);
		}
		// The file name is name plus ".xml", the same form tests pass to setSelectedViewFile, for
		// example "b.xml".
		File f = new File(DesignActivity.getDesignDirectory(), name + ".xml");
		try (FileWriter w = new FileWriter(f)) {
			w.write(layout.toXml());
		}
		return f;
	}

	/** Starts the screen as Android would, closes the integrity alert and sets up what lies behind it. */
	private YouSpeedometerActivity open() {
		MainScreen.closeEarlierScreens();
		a = Robolectric.buildActivity(YouSpeedometerActivity.class).setup().get();
		// After setup the integrity alert is the latest dialog. Dismissing it without pressing OK
		// keeps the activity alive, since OK finishes it.
		ShadowDialog.getLatestDialog().dismiss();
		// Marks the check passed by hand. setUpScreen then builds the views that stay null while
		// the alert is up, such as hudLayout.
		a.integrityOk = true;
		a.setUpScreen();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** The name of the design the folder lists at index i. */
	private static String listed(int i) {
		// Order is whatever File.listFiles returns, which Java does not promise to be
		// alphabetical. Tests therefore compare with listed(i) rather than fixed names.
		return DesignActivity.getDesignDirectory().listFiles()[i].getName();
	}

	private ComponentView view(int i) {
		// Component i comes from the i-th type given to design(); the cast is needed because
		// getComponents elements are read as plain objects.
		return ((ComponentData) a.speedometer.getComponents().get(i)).getView();
	}

	private void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void swipe(View v, float dx, float dy) {
		// Only two events are sent: down at (100, 100) and up at (100 + dx, 100 + dy), with no
		// moves between. For example, swipe(v, -150, 0) lifts at (-50, 100).
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			float f = action == MotionEvent.ACTION_DOWN ? 0 : 1;
			// Both times are 0 and the meta state is 0; only the action and position vary.
			MotionEvent e = MotionEvent.obtain(0, 0, action, 100 + f * dx, 100 + f * dy, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		ShadowLooper.idleMainLooper();
	}

	/** Taps record and starts the service the screen asked for. */
	private void record() {
		click(a.recordButton);
		// Null when the screen started no service, as happens without any design. The call also
		// removes the intent, so followStop's checks start fresh.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (started != null)
			service = Robolectric.buildService(GPSManager.class, started).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper();
	}

	/** A fix metresNorth of 45N 93W at speed m/s, heading north; then seconds pass. */
	private void fix(double metresNorth, float speed, int seconds) throws Exception {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		// Takes 111132 metres per degree of latitude, so fix(100, ...) lands at about 45.0009 N.
		l.setLatitude(45 + metresNorth / 111132.0);
		l.setLongitude(-93);
		l.setSpeed(speed);
		l.setAccuracy(5);
		// The fix is stamped with the current clock time.
		l.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(l);
		// The first tick lets the fix's work settle. The clock then jumps by seconds, running due
		// callbacks. The second tick lets the resulting updates reach the screen.
		tick();
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		tick();
	}

	private static void tick() throws InterruptedException {
		ShadowLooper.idleMainLooper();
		// A real 300 ms pause gives other threads time to post before the second idle.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
	}

	/** The service stop the screen asked for, carried out as Android would. */
	private void followStop() {
		// The screen must have asked for a stop. Robolectric does not destroy the service on
		// stopService, so the controller is destroyed here by hand.
		assertNotNull("the service is stopped", shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
		service.destroy();
		service = null;
		ShadowLooper.idleMainLooper();
	}

	private String status() {
		return a.statusText.getText().toString();
	}

	@Test
	public void startedDirectlyTheIntegrityCheckShowsItsAlertAndOkCloses() {
		a = Robolectric.buildActivity(YouSpeedometerActivity.class).setup().get();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		// hudLayout stays null because setUpScreen has not run while the alert is up.
		assertNull("nothing behind the check is set up", a.hudLayout);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void theSelectedDesignShowsLiveReadingsInEachComponent() throws Exception {
		design("a", LANDSCAPE, 13);
		design("b", LANDSCAPE, 0, 1, 7, 3, 4);
		// A level of 50 on a scale of 200 should read as 50 * 100 / 200 = 25 in the level
		// component.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 200));
		SpeedometerSettings.setSelectedViewFile("b.xml");
		open();
		assertEquals("b.xml", a.currentFile.getName());
		assertEquals(LANDSCAPE, a.getRequestedOrientation());
		assertEquals(AppStrings.getString(StringIds.speedometer_not_started), status());
		assertEquals("0.0", view(0).getText());

		record();
		// The last fix is 20 m/s, and 20 * 3.6 = 72 km/h, shown by views 0 and 2. The two fixes
		// lie 100 m apart, so view 1 reads 0.10 km.
		fix(0, 10, 10);
		fix(100, 20, 5);
		assertEquals("72", view(0).getText());
		assertEquals("km/h", ((UnitView) view(0)).getUnit());
		assertEquals("0.10", view(1).getText());
		assertEquals("72", view(2).getText());
		// Fifteen seconds have passed on the clock since recording began, so elapsed time is still
		// under a minute.
		assertTrue(view(3).getText().startsWith("00:00:"));
		assertEquals(25, ((LevelView) view(4)).getLevel());
		// While recording, the status shows the design's name.
		assertEquals("b", status());
	}

	/** Without a selection the first design in the folder shows; without designs nothing can record. */
	@Test
	public void firstDesignByDefaultAndNoDesignMeansNoRecording() throws Exception {
		open();
		// The folder is empty here, so there is no current file. Record then only shows a toast
		// and starts no service.
		assertNull(a.currentFile);
		assertEquals(AppStrings.getString(StringIds.start_design), status());
		click(a.recordButton);
		assertEquals(AppStrings.getString(StringIds.no_speedometer), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// Designs are written b before a; listed(0) is whichever file listFiles returns first.
		design("b", PORTRAIT, 0);
		design("a", PORTRAIT, 13);
		open();
		assertEquals(listed(0), a.currentFile.getName());
		assertEquals(PORTRAIT, a.getRequestedOrientation());
	}

	@Test
	public void aSwipeSwitchesDesignsAndWraps() throws Exception {
		design("a", LANDSCAPE, 13);
		design("b", LANDSCAPE, 0);
		open();
		// A 150 px left swipe moves to the next listed design and stores it as the selection. A
		// second left swipe wraps from index 1 back to 0, and a right swipe steps back again.
		swipe(a.hudLayout, -150, 0);
		assertEquals(listed(1), a.currentFile.getName());
		assertEquals(listed(1), SpeedometerSettings.getSelectedViewFile());
		// The loaded type follows whichever file is listed second: b holds type 0 and a holds type
		// 13.
		assertEquals(listed(1).equals("b.xml") ? 0 : 13, ((ComponentData) a.speedometer.getComponents().get(0)).getComponentType());
		swipe(a.hudLayout, -150, 0);
		assertEquals(listed(0), a.currentFile.getName());
		swipe(a.hudLayout, 150, 0);
		assertEquals(listed(1), a.currentFile.getName());
		swipe(a.hudLayout, 20, 0);
		assertEquals("a short move is no swipe", listed(1), a.currentFile.getName());
	}

	@Test
	public void recordPauseResumeStopAndSaveTheTrack() throws Exception {
		design("a", LANDSCAPE, 0);
		open();
		record();
		// The GPS wait dialog shows from record until a fix arrives.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		fix(0, 10, 10);
		// Once a fix has come in, the record button and the button bar are hidden.
		assertEquals(View.GONE, a.recordButton.getVisibility());
		assertEquals(View.GONE, a.findViewById(ViewIds.ButtonsLayout).getVisibility());

		click(a.pauseButton);
		// Pausing first asks for confirmation; the positive button confirms.
		assertEquals(AppStrings.getString(StringIds.pausedWarning), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(GPSManager.getInstance().isPaused());
		assertEquals(AppStrings.getString(StringIds.paused), status());
		assertEquals(View.VISIBLE, a.recordButton.getVisibility());
		// The service's ticks (run here rather than left to its timer): one while paused, and the
		// first after resuming, which records the place it resumes at.
		GPSManager.getInstance().processLocation();
		click(a.recordButton);
		assertFalse(GPSManager.getInstance().isPaused());
		GPSManager.getInstance().processLocation();
		fix(100, 10, 10);

		click(a.stopButton);
		press(DialogInterface.BUTTON_POSITIVE);
		followStop();
		assertEquals(View.VISIBLE, a.recordButton.getVisibility());
		assertEquals(View.GONE, a.stopButton.getVisibility());
		assertEquals(AppStrings.getString(StringIds.saveTrackMessage), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		int trip = GPSManager.getInstance().getTripId();
		// The trip id is read after saving; the three points come from the ticks above.
		assertEquals(3, new DatabaseHelper(a).getTrackRecords(trip).size());
		assertNotNull(new DatabaseHelper(a).getStatistics(trip));
	}

	@Test
	public void noFixInTimeStopsAndSaysSoAndCancelStopsToo() throws Exception {
		design("a", LANDSCAPE, 0);
		open();
		record();
		// 181 seconds pass with no fix at all. The service stops itself and the screen reports
		// unreliable GPS.
		ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
		tick();
		followStop();
		assertEquals(AppStrings.getString(StringIds.noReliableGPS), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, a.recordButton.getVisibility());
		assertTrue(a.recordButton.isEnabled());

		record();
		Dialog wait = ShadowDialog.getLatestDialog();
		// Cancel on the wait dialog also asks for the service to stop, so followStop has a stop to
		// find.
		wait.findViewById(IdResources.buttonCancel).performClick();
		ShadowLooper.idleMainLooper();
		followStop();
		assertFalse(wait.isShowing());
		assertEquals(View.VISIBLE, a.recordButton.getVisibility());
		assertEquals(View.GONE, a.stopButton.getVisibility());
	}

	@Test
	public void hudMirrorsTheDesignAndTheStatus() throws Exception {
		design("a", LANDSCAPE, 0);
		open();
		click(a.hudButton);
		assertTrue(a.hudLayout.isHud());
		assertTrue(a.statusText.isHud());
		// Compares the resource id the HUD button's drawable was created from.
		assertEquals(DrawableResources.ic_hud_on, shadowOf(a.hudButton.getDrawable()).getCreatedFromResId());
		click(a.hudButton);
		assertFalse(a.hudLayout.isHud());
	}

	@Test
	public void theDesignButtonOpensTheDesignerWhoseDesignsAreReadOnReturn() throws Exception {
		design("a", LANDSCAPE, 13);
		open();
		click(a.designButton);
		Intent designer = shadowOf(a).getNextStartedActivity();
		assertEquals(DesignActivity.class.getName(), designer.getComponent().getClassName());

		design("b", PORTRAIT, 0);
		SpeedometerSettings.setSelectedViewFile("b.xml");
		// The designer's result makes the screen re-read the folder: two files, the new selection
		// b.xml and its portrait orientation.
		shadowOf(a).receiveResult(designer, Activity.RESULT_OK, new Intent());
		assertEquals(2, a.designFiles.length);
		assertEquals("b.xml", a.currentFile.getName());
		assertEquals(PORTRAIT, a.getRequestedOrientation());
	}

	@Test
	public void theDesignerIsRefusedWhileTracking() throws Exception {
		design("a", LANDSCAPE, 0);
		open();
		record();
		// A one-second fix puts the service into tracking. The designer is then refused with a
		// toast and no activity is started.
		fix(0, 10, 1);
		click(a.designButton);
		assertEquals(AppStrings.getString(StringIds.speedometerNeedStop2), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeTheBarOpensSessionsDatabaseSettingsAboutShareAndUpgrade() throws Exception {
		design("a", LANDSCAPE, 0);
		open();
		assertEquals(View.GONE, a.menuOverflowButton.getVisibility());
		click(a.fileButton);
		assertEquals(SessionListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.databaseButton);
		assertEquals(DatabaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.aboutButton);
		assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.shareButton);
		// Share starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		click(a.upgradeButton);
		assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());

		click(a.settingsButton);
		Intent settings = shadowOf(a).getNextStartedActivity();
		// The settings screen is built from the exact intent the main screen started.
		PreferenceActivity screen = (PreferenceActivity) Robolectric.buildActivity(YouSpeedometerSettingsActivity.class, settings).setup().get();
		assertNotNull(screen.findPreference("unitPref"));
		assertNull("the main screen's speed alerts are not here", screen.findPreference("speedLimit1Pref"));
	}

	@Test
	public void inPortraitTheOverflowMenuForwardsToTheBarButtons() throws Exception {
		design("a", PORTRAIT, 0);
		open();
		assertEquals(View.VISIBLE, a.menuOverflowButton.getVisibility());
		assertEquals(View.GONE, a.settingsButton.getVisibility());
		click(a.menuOverflowButton);
		Dialog menu = ShadowDialog.getLatestDialog();
		click(menu.findViewById(ViewIds.actionSettingsButton));
		assertFalse(menu.isShowing());
		assertEquals(YouSpeedometerSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutPermissionTheButtonWaitsForTheGrant() throws Exception {
		design("a", LANDSCAPE, 0);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		open();
		click(a.databaseButton);
		// While the permission is denied, the only started intent has no component, and the
		// request uses code 600.
		assertNull("only the permission is asked for", shadowOf(a).getNextStartedActivity().getComponent());
		assertEquals(600, shadowOf(a).getLastRequestedPermission().requestCode);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// 0 in grantResults is PackageManager.PERMISSION_GRANTED. The screen then starts the
		// database activity that was waiting for the grant.
		a.onRequestPermissionsResult(600, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, new int[] { 0 });
		assertEquals(DatabaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onTheMapAVerticalSwipeZoomsAndATapShowsTheButtons() throws Exception {
		design("a", LANDSCAPE, 11);
		design("b", LANDSCAPE, 0);
		SpeedometerSettings.setSelectedViewFile("a.xml");
		open();
		View frame = view(0);
		// One swipe down doubles the scale, and two swipes up quarter it, giving half the start.
		// The tolerance of 2 px allows for rounding.
		int before = scale();
		swipe(frame, 0, 150);
		assertEquals("down zooms in", before * 2, scale(), 2);
		swipe(frame, 0, -150);
		swipe(frame, 0, -150);
		assertEquals("up zooms out", before / 2, scale(), 2);

		a.hideButtons();
		// A zero-length swipe acts as a tap and shows the buttons that hideButtons hid. A
		// horizontal swipe on the map still switches designs.
		swipe(frame, 0, 0);
		assertEquals(View.VISIBLE, a.findViewById(ViewIds.ButtonsLayout).getVisibility());
		swipe(frame, 150, 0);
		assertEquals("b.xml", a.currentFile.getName());
	}

	/** Pixels between the map's centre and a point 0.1 degree east of it. */
	private int scale() {
		// GeoPoint takes microdegrees, so 100000 is 0.1 degree east of (0, 0). The x difference
		// grows as the map zooms in.
		Point p = a.mapView.getProjection().toPixels(new GeoPoint(0, 100000), null);
		Point c = a.mapView.getProjection().toPixels(new GeoPoint(0, 0), null);
		return p.x - c.x;
	}

	@Test
	public void backAsksToExitCancelStaysAndExitRemembersTheDesign() throws Exception {
		design("a", LANDSCAPE, 13);
		open();
		a.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		// The continue-running button stays hidden when nothing is recording.
		assertEquals(View.GONE, exit.findViewById(ViewIds.buttonContinueRunning).getVisibility());
		click(exit.findViewById(ViewIds.buttonCancel));
		assertFalse(exit.isShowing());
		assertFalse(a.isFinishing());

		a.onBackPressed();
		click(ShadowDialog.getLatestDialog().findViewById(ViewIds.buttonYes));
		assertTrue(a.isFinishing());
		// Exiting stores the current design as the selection for the next start.
		assertEquals("a.xml", SpeedometerSettings.getSelectedViewFile());
	}

	@Test
	public void exitWhileRecordingStopsAndAsksToSaveTheTrack() throws Exception {
		design("a", LANDSCAPE, 0);
		open();
		record();
		fix(0, 10, 10);
		fix(100, 10, 10);
		a.onBackPressed();
		// While recording, Yes asks for the service to stop and keeps the activity open for the
		// save question. Negative then discards the track but keeps the trip's statistics.
		click(ShadowDialog.getLatestDialog().findViewById(ViewIds.buttonYes));
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
		assertFalse(a.isFinishing());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		int trip = GPSManager.getInstance().getTripId();
		assertNotNull("the trip is finished", new DatabaseHelper(a).getStatistics(trip));
		assertNull("its track is discarded", new DatabaseHelper(a).getTrackRecords(trip));
	}
}
