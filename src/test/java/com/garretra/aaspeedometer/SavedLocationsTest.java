/*
 * Exercises saving a location, its detail screen and finding it again under Robolectric, with GPS
 * fixes injected through simulateFix and a Geocoder shadow, Addresses, that answers every lookup
 * from its static field found. The helpers chain the screens as the user reaches them:
 * openSaveScreen and follow from the main screen, saveAt to store one location, openDetail for the
 * first list row and openFinder for the find screen. Each builds the next activity from the intent
 * the previous one recorded. Waits and background threads run on real time, so tick and until
 * sleep and then idle the main looper. setUp and tearDown reset GPSManager.instance and stop
 * timers, trip and finder.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.SavedLocation;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.startup.StartupActivity;
import com.garretra.middletier.text.AppStrings;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Saving the current location, the saved location's detail (map marker, delete,
 * navigation, instruction) and finding it again, each reached from the main screen's
 * save-location button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SavedLocationsTest.Addresses.class)
public class SavedLocationsTest {

	/**
	 * The target position; the find tests place their fixes just south of LAT on the same
	 * longitude.
	 */
	private static final double LAT = 45.0, LON = -93.0;

	private Application app;
	private LocationManager gps;
	private SpeedometerActivity main;
	/**
	 * Set only by the tests that record a trip; closed in tearDown.
	 */
	private Trip trip;
	private FindLocationActivity finder;
	/**
	 * Kept so the find test can drive the finder through pause, stop and destroy.
	 */
	private ActivityController<FindLocationActivity> finderScreen;
	/**
	 * Counter that spaces successive fixes 2 s apart in elapsed realtime; starting at 1 puts even
	 * the first fix 2 s ahead of now.
	 */
	private long fixTime = 1;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Every test starts with a one-line address; tests that need none or another set found
		// themselves.
		Addresses.found = address("1 Main St");
		// GPSManager.instance is static, so it is cleared here and in tearDown to keep one test's
		// manager out of the next.
		GPSManager.instance = null;
	}

	@After
	public void tearDown() {
		if (finder != null)
			finder.finish();
		if (main != null) {
			// Both main-screen timers are cancelled so they stop firing once the test is over.
			main.controlsTimer.cancel();
			main.statusTimer.cancel();
		}
		if (trip != null)
			trip.close();
		GPSManager.instance = null;
	}

	// Save the current location.
	@Test
	public void saveWaitsForAFixThenListsTimeAndAddressAndARowOpensTheDetail() throws Exception {
		SaveLocationActivity save = openSaveScreen().get();
		// With no fix yet, the press shows a waiting dialog and disables the button until the save
		// is done.
		save.saveButton.performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertFalse(save.saveButton.isEnabled());

		// Bearing 0 means simulateFix sets no bearing.
		simulateFix(LAT, LON, 0);
		until(() -> !wait.isShowing());
		assertEquals(AppStrings.getString(StringIds.locationSaved), ShadowToast.getTextOfLatestToast());
		assertTrue(save.saveButton.isEnabled());
		View row = row(save, 0);
		// The second line holds the save time in the shape dd/dd/dddd dd:dd:dd; only the shape is
		// checked because the time comes from the wall clock.
		assertTrue(text(row, ViewIds.text2).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("1 Main St", text(row, ViewIds.text1));

		ListView list = (ListView) save.findViewById(ViewIds.listViewHistory);
		list.performItemClick(row, 0, 0);
		// The row click records an intent whose savedLocationID extra must load the stored row at
		// LAT.
		Intent detail = shadowOf(save).getNextStartedActivity();
		assertEquals(SavedLocationActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(LAT, new DatabaseHelper(app).getLocation(detail.getIntExtra("savedLocationID", -1)).getLatitude(), 1e-9);
	}

	@Test
	public void whileTrackingTheLastFixIsSavedAtOnce() throws Exception {
		// With a trip recording, the press shows no waiting dialog and the row appears at once
		// with the stored latitude 45.0, which is LAT.
		trip = Trip.open().start();
		SaveLocationActivity save = follow(trip.screen).get();
		save.saveButton.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("1 Main St", text(row(save, 0), ViewIds.text1));
		assertEquals(45.0, ((SavedLocation) new DatabaseHelper(app).getLocations().get(0)).getLatitude(), 1e-9);
	}

	@Test
	public void saveWithGpsOffOpensLocationSettingsAndWithoutAFixInTimeSavesNothing() throws Exception {
		SaveLocationActivity save = openSaveScreen().get();
		// GPS is turned off after the screen opened; the press then opens the system location
		// settings and leaves the button enabled.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		save.saveButton.performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(save).getNextStartedActivity().getAction());
		assertTrue(save.saveButton.isEnabled());

		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		save.saveButton.performClick();
		// A timeout of 0 ends the wait without a fix, so until sees the button re-enabled and the
		// no-signal alert shows.
		save.progressDialog.setTimeout(0);
		until(() -> save.saveButton.isEnabled());
		assertEquals(AppStrings.getString(StringIds.noGPSSignal), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A fix that arrives after the timeout, given 300 ms to be handled, must not cause a late
		// save.
		simulateFix(LAT, LON, 0);
		tick(300);
		assertEquals(0, new DatabaseHelper(app).getLocations().size());
	}

	// The saved location's detail.
	@Test
	public void detailMarksTheLocationOnTheMapAndDeletesOnlyAfterConfirmation() throws Exception {
		ActivityController<SaveLocationActivity> list = saveAt(LAT, LON);
		ActivityController<SavedLocationActivity> detail = openDetail(list.get());
		// Dismisses the instruction alert openDetail leaves on top, so the marker's alert becomes
		// the latest one.
		ShadowDialog.getLatestDialog().dismiss();

		tapMapCentre(detail.get());
		AlertDialog marker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AppStrings.getString(StringIds.savedLocationLabel), shadowOf(marker).getTitle().toString());
		assertEquals(AppStrings.getString(StringIds.latitudeLabel) + ": 45.0\n" + AppStrings.getString(StringIds.longitudeLabel)
				+ ": -93.0\n1 Main St", shadowOf(marker).getMessage().toString());

		detail.get().findViewById(ViewIds.buttonDelete).performClick();
		// The negative button keeps the row and the positive one deletes it and finishes the
		// detail.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, new DatabaseHelper(app).getLocations().size());
		detail.get().findViewById(ViewIds.buttonDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(detail.get().isFinishing());
		// The list screen goes through stop and restart, after which its adapter must show no
		// rows, so the deletion reached the list.
		list.pause().stop().restart().start().resume();
		assertEquals(0, ((ListView) list.get().findViewById(ViewIds.listViewHistory)).getAdapter().getCount());
	}

	@Test
	public void missingAddressIsSavedAsNaThenLookedUpOnTheDetailAndKept() throws Exception {
		// An empty geocoder answer stores "NA" as the address, while the row shows an empty line.
		Addresses.found = Collections.emptyList();
		ActivityController<SaveLocationActivity> list = saveAt(LAT, LON);
		assertEquals("", text(row(list.get(), 0), ViewIds.text1));
		assertEquals("NA", ((SavedLocation) new DatabaseHelper(app).getLocations().get(0)).getAddress());

		// The first detail opening finds 2 Lake Rd and keeps it; the second one, again with an
		// empty answer, must not overwrite it, as the reloaded row shows.
		Addresses.found = address("2 Lake Rd");
		openDetail(list.get());
		Addresses.found = Collections.emptyList();
		openDetail(list.get());
		ShadowDialog.getLatestDialog().dismiss();
		list.pause().stop().restart().start().resume();
		assertEquals("2 Lake Rd", text(row(list.get(), 0), ViewIds.text1));
	}

	@Test
	public void navigationStartsTheMapsAppByCarFootOrBikeAndOtherwiseSaysItIsMissing() throws Exception {
		SavedLocationActivity detail = openDetail(saveAt(LAT, LON).get()).get();
		View navigation = detail.findViewById(ViewIds.buttonNavigation);
		navigation.performClick();
		// With no maps package installed, the button only shows a toast and starts nothing.
		assertEquals(AppStrings.getString(StringIds.googleMapUnavailable), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());

		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		// Installing a package under the maps app's name is enough for the button to offer the
		// mode dialog.
		shadowOf(app.getPackageManager()).installPackage(maps);
		int[] modes = { ViewIds.imageButtonCar, ViewIds.imageButtonWalk, ViewIds.imageButtonBike };
		// The mode letters expected in the navigation URI for car, walk and bike, matched to modes
		// by index.
		String[] letters = { "d", "w", "b" };
		for (int i = 0; i < modes.length; i++) {
			navigation.performClick();
			AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
			choice.findViewById(modes[i]).performClick();
			assertFalse(choice.isShowing());
			Intent intent = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// 45.0 and -93.0 are LAT and LON as Java prints doubles.
			assertEquals("google.navigation:q=45.0,-93.0&mode=" + letters[i], intent.getDataString());
		}
	}

	@Test
	public void instructionsShowUntilDontShowAgainIsTicked() throws Exception {
		ActivityController<SaveLocationActivity> list = saveAt(LAT, LON);
		openDetail(list.get());
		// Every opening shows the instruction until the box is ticked; OK without the tick leaves
		// it on, and the next opening shows a new dialog.
		AlertDialog instruction = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AppStrings.getString(StringIds.findLocationInstructions), shadowOf(instruction).getMessage().toString());
		instruction.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		openDetail(list.get());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(instruction, again);
		((CheckBox) again.findViewById(ViewIds.checkBoxDontShowInstructionMsg)).setChecked(true);
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// Clears the dialog record so that any alert on the next opening would be found; none may
		// be.
		ShadowAlertDialog.reset();
		openDetail(list.get());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	// Find the saved location.
	@Test
	public void findWaitsForAFixThenShowsDistanceArrowAndTrail() throws Exception {
		// Kept in the field so tearDown finishes it.
		finder = openFinder(openDetail(saveAt(LAT, LON).get()).get());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// After the instruction alert is dismissed, the waiting dialog is taken as the last shown
		// dialog that is not an AlertDialog.
		Dialog wait = null;
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (!(shown instanceof AlertDialog))
				wait = shown;
		assertTrue(wait.isShowing());
		// About 111 m south of the target, heading east: the target lies 90 degrees to the left.
		simulateFix(44.9992, LON, 90);
		// Two fixes arrive before the tick, both heading east; the later one at 44.999 is the one
		// the distance and arrow reflect.
		simulateFix(44.999, LON, 90);
		tick(300);
		Dialog waited = wait;
		until(() -> !waited.isShowing());
		// Counts live threads named FindLocationThread; exactly one means the fixes did not start
		// a second poll thread.
		int polls = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("FindLocationThread"))
				polls++;
		assertEquals("the fix ends the wait once", 1, polls);
		Drawn map = firstMap(finder);
		// 0.001 degrees of latitude is about 111.2 m, and 111.2 / 0.9144 is about 121.6 yd, which
		// matches 121.dd in the default unit.
		assertTrue(map.texts.get(0), map.texts.get(0).matches(AppStrings.getString(StringIds.straitLineDistance) + ": 121\\.\\d\\d yd"));
		// A rotation of -90, with a tolerance of 1, turns the arrow to the left, toward a target
		// due north of a fix heading east.
		assertEquals(-90, map.turns.get(0), 1);
		// The first bitmap drawn must match the arrow resource pixel for pixel.
		assertTrue(map.bitmaps.get(0).sameAs(bitmap(DrawableResources.ic_arrow)));
		// One drawLine call: the trail between the two fixes.
		assertEquals(1, map.lines);

		// A destroy without finish must still remove the finder from GPS updates and set finished,
		// the flag that ends the poll loop.
		finderScreen.pause().stop().destroy();
		assertFalse("a destroy without finish unregisters GPS", shadowOf(gps).getLocationUpdateListeners().contains(finder));
		assertTrue("and ends the poll thread's loop", finder.finished);
	}

	@Test
	public void findIsRefusedWhileTrackingOrWithGpsOff() throws Exception {
		// While a trip records, find shows the must-stop toast and starts no activity.
		trip = Trip.open().start();
		SaveLocationActivity save = follow(trip.screen).get();
		save.saveButton.performClick();
		SavedLocationActivity detail = openDetail(save).get();
		View find = detail.findViewById(ViewIds.buttonFindLocation);
		find.performClick();
		assertEquals(AppStrings.getString(StringIds.speedometerNeedStop2), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());

		// With the trip closed and GPS off, find opens the location settings instead.
		trip.close();
		trip = null;
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		find.performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
	}

	@Test
	public void withinTwentyMetresTheTargetMarkFlashesInTheMetricUnit() throws Exception {
		// unitPref "0" gives metres, and loadSettings rereads the static settings from the
		// preferences.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("unitPref", "0").commit();
		SpeedometerSettings.loadSettings();
		finder = openFinder(openDetail(saveAt(LAT, LON).get()).get());
		// 44.99991 is 0.00009 degrees south of LAT, about 10 m, inside the twenty-metre range.
		simulateFix(44.99991, LON, 90);

		boolean[] seen = new boolean[2];
		Drawn map = firstMap(finder);
		// Up to 40 redraws, 100 ms apart; each must show 10.00 m and no arrow rotation. Across
		// them, a frame drawing the target bitmap (seen[1]) and a frame without it (seen[0]) must
		// both appear.
		for (int i = 0; i < 40 && !(seen[0] && seen[1]); i++, map = draw(finder)) {
			assertTrue(map.texts.get(0), map.texts.get(0).endsWith(": 10.00 m"));
			assertTrue(map.turns.isEmpty());
			seen[!map.bitmaps.isEmpty() && map.bitmaps.get(0).sameAs(bitmap(DrawableResources.ic_target)) ? 1 : 0] = true;
			tick(100);
		}
		assertTrue("the target mark flashes", seen[0] && seen[1]);
	}

	private ActivityController<SaveLocationActivity> openSaveScreen() throws Exception {
		// Opened through StartupActivity and kept in main so tearDown can cancel its timers.
		main = MainScreen.open(StartupActivity.class).get();
		return follow(main);
	}

	/** The main screen's save-location button, followed to the screen it starts. */
	private ActivityController<SaveLocationActivity> follow(SpeedometerActivity main) {
		assertTrue(main.saveLocationButton.isEnabled());
		main.saveLocationButton.performClick();
		ActivityController<SaveLocationActivity> save = Robolectric.buildActivity(SaveLocationActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// Clears the dialog record so tests see only dialogs shown after the save screen opened.
		ShadowDialog.reset();
		return save;
	}

	private ActivityController<SaveLocationActivity> saveAt(double lat, double lon) throws Exception {
		ActivityController<SaveLocationActivity> save = openSaveScreen();
		save.get().saveButton.performClick();
		simulateFix(lat, lon, 0);
		// The button comes back enabled once the save has finished.
		until(() -> save.get().saveButton.isEnabled());
		return save;
	}

	private ActivityController<SavedLocationActivity> openDetail(SaveLocationActivity save) {
		ListView list = (ListView) save.findViewById(ViewIds.listViewHistory);
		list.performItemClick(row(save, 0), 0, 0);
		ActivityController<SavedLocationActivity> detail = Robolectric.buildActivity(SavedLocationActivity.class,
				shadowOf(save).getNextStartedActivity()).setup();
		// Runs what the detail posted during setup, so its dialog can be looked up right away.
		ShadowLooper.idleMainLooper();
		return detail;
	}

	private FindLocationActivity openFinder(SavedLocationActivity detail) {
		// Dismisses the dialog openDetail left on top before pressing find.
		ShadowDialog.getLatestDialog().dismiss();
		detail.findViewById(ViewIds.buttonFindLocation).performClick();
		finderScreen = Robolectric.buildActivity(FindLocationActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		return finderScreen.get();
	}

	private void simulateFix(double lat, double lon, float bearing) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// A bearing of 0 is never set, so such a fix reports no bearing.
		if (bearing != 0)
			fix.setBearing(bearing);
		fix.setTime(System.currentTimeMillis());
		// Each fix is 2000000000 ns (2 s) later in elapsed realtime than the one before, so
		// successive fixes never share a timestamp and always arrive in order.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + 2000000000L * fixTime++);
		shadowOf(gps).simulateLocation(fix);
	}

	/** Lets the loading dialog's and the poll thread's timers tick, then runs what they posted. */
	private static void tick(long millis) throws InterruptedException {
		Thread.sleep(millis);
		ShadowLooper.idleMainLooper();
	}

	/** Ticks until the condition holds, for at most 10 s. */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			tick(50);
		assertTrue(condition.getAsBoolean());
	}

	/** The map once the poll thread has put the distance overlay on it. */
	private static Drawn firstMap(FindLocationActivity finder) throws InterruptedException {
		until(() -> !((MapView) finder.findViewById(ViewIds.mapView)).getOverlays().isEmpty());
		return draw(finder);
	}

	private static View row(SaveLocationActivity save, int i) {
		ListView list = (ListView) save.findViewById(ViewIds.listViewHistory);
		// Builds the row's view straight from the adapter, so the row need not be laid out on
		// screen.
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void tapMapCentre(SavedLocationActivity detail) {
		MapView map = (MapView) detail.findViewById(ViewIds.mapView);
		// A down and an up at the same point 10 ms apart, 10 px above the map's centre, make a tap
		// rather than a drag.
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 10;
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	private Bitmap bitmap(int id) {
		return BitmapFactory.decodeResource(app.getResources(), id);
	}

	private static Drawn draw(FindLocationActivity finder) {
		MapView map = (MapView) finder.findViewById(ViewIds.mapView);
		// The canvas has the map's size, so overlays draw where they would on screen.
		Drawn canvas = new Drawn(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
		map.draw(canvas);
		return canvas;
	}

	private static List<Address> address(String line) {
		Address address = new Address(Locale.US);
		address.setAddressLine(0, line);
		return Collections.singletonList(address);
	}

	/** Notes what the overlays draw: texts, bitmaps, turns and trail lines. */
	static final class Drawn extends Canvas {
		final List<String> texts = new ArrayList<String>();
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<Float> turns = new ArrayList<Float>();
		/**
		 * Counts drawLine calls; the end points are not kept.
		 */
		int lines;

		Drawn(Bitmap bitmap) {
			super(bitmap);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			super.drawBitmap(bitmap, left, top, paint);
		}

		@Override
		public void rotate(float degrees) {
			turns.add(degrees);
			super.rotate(degrees);
		}

		@Override
		public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
			lines++;
			super.drawLine(x1, y1, x2, y2, paint);
		}
	}

	/**
	 * Test geocoder: Robolectric's ShadowGeocoder keeps its answer per Geocoder, and AddressUtil
	 * makes a new Geocoder for each lookup, so this one gives every Geocoder the addresses set here.
	 */
	@Implements(Geocoder.class)
	public static class Addresses {
		/**
		 * Shared by every Geocoder and returned as it is, whatever the coordinates and maxResults.
		 */
		static List<Address> found;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return found;
		}
	}
}
