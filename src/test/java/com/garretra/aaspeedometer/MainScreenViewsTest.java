/*
 * Checks the main screen's nine view modes: how they are picked from the list dialog or by
 * swiping, what each draws, and how taps and swipes act on the compass, graph and map. Tests open
 * the start-up screen, optionally start the GPS service with one simulated fix through gpsAt, and
 * switch modes with pick. They then render the mode's view with draw and count pixels of one
 * colour, or catch the strings drawn with texts. pick, draw and count are static and are also used
 * by MainScreenDialogsTest and MeasureTest.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.garretra.aaspeedometer.data.SpeedReading;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.startup.StartupActivity;
import com.garretra.aaspeedometer.ui.GraphView;
import com.garretra.aaspeedometer.ui.SpeedHudOverlay;
import com.garretra.middletier.utility.DrawingHelper;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The nine view modes and what each draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class MainScreenViewsTest {

	/**
	 * Indexed by mode number: modes 6 and 7 both show graphView and modes 0 and 8 both
	 * speedometerView, so a view id alone cannot tell those modes apart.
	 */
	static final int[] MODE_VIEWS = { ViewIds.speedometerView, ViewIds.digitalSpeedometerView, ViewIds.compassView2,
			ViewIds.mapHolder, ViewIds.simpleSpeedometerView, ViewIds.arcView, ViewIds.graphView, ViewIds.graphView,
			ViewIds.speedometerView };

	ServiceController<GPSManager> gps;
	final List<SpeedometerActivity> opened = new ArrayList<>();

	@After
	public void reset() {
		for (SpeedometerActivity a : opened)
			a.finish();
		if (gps != null)
			gps.destroy();
		// Static edition flag set by the swipe test; put back after every test.
		SpeedometerSettings.enableSpeedometer = false;
	}

	SpeedometerActivity open() throws Exception {
		SpeedometerActivity a = MainScreen.open(StartupActivity.class).get();
		opened.add(a);
		return a;
	}

	static void pick(SpeedometerActivity a, int mode) {
		// Opens the mode list from the spinner button, checks it has nine rows, clicks row mode,
		// and checks the list closed once the looper ran the click.
		a.spinnerButton.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(9, picker.getListView().getAdapter().getCount());
		picker.getListView().performItemClick(null, mode, mode);
		ShadowLooper.idleMainLooper();
		assertFalse(picker.isShowing());
	}

	static void swipe(View v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// The gesture is centred on the view: dx of -200 presses 100 px right of centre and lifts
		// 100 px left of it, a leftward swipe, and a positive dy drags downward. The lift comes
		// 100 ms after the press.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - dx / 2, y - dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx / 2, y + dy / 2, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Starts the GPS service and feeds it one fix, as the location manager would. */
	static ServiceController<GPSManager> gpsAt(float speed) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Only created, not started; the fix is simulated afterwards and processLocation is called
		// directly so the reading is handled before the caller goes on.
		ServiceController<GPSManager> gps = Robolectric.buildService(GPSManager.class).create();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(45.0);
		l.setLongitude(-93.0);
		l.setSpeed(speed);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(l);
		ShadowLooper.idleMainLooper();
		GPSManager.getInstance().processLocation();
		return gps;
	}

	/** The views set their background colour while drawing, so the first pass only sets it. */
	static Bitmap draw(View v) {
		// ARGB_8888 keeps each channel in 8 bits, which count's exact colour comparison relies on.
		Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		v.draw(new Canvas(bm));
		return bm;
	}

	static int count(Bitmap bm, int color) {
		// Compares whole ARGB ints, so only pixels of exactly that colour and alpha count; blended
		// edge pixels are not counted.
		int[] px = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		int n = 0;
		for (int p : px)
			if (p == color)
				n++;
		return n;
	}

	@Test
	public void pickerShowsEachModeAndTheChoiceComesBackAtNextStart() throws Exception {
		SpeedometerActivity a = open();
		// Walks modes 8 down to 1 so it ends on mode 1, which must be stored; only mode 5 asks for
		// landscape, every other mode for the sensor orientation.
		for (int m = 8; m >= 1; m--) {
			pick(a, m);
			assertNotNull("mode " + m, a.findViewById(MODE_VIEWS[m]));
			assertEquals("mode " + m, m == 5 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());
		}
		assertEquals(1, SpeedometerSettings.getSelectedView());

		// A new screen opens in the stored mode, and in its list row 1 shows the check mark while
		// row 0 hides it.
		SpeedometerActivity next = open();
		assertNotNull(next.findViewById(ViewIds.digitalSpeedometerView));
		next.spinnerButton.performClick();
		ListAdapter rows = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
		assertEquals(View.VISIBLE, rows.getView(1, null, null).findViewById(ViewIds.imageViewCheck).getVisibility());
		assertEquals(View.INVISIBLE, rows.getView(0, null, null).findViewById(ViewIds.imageViewCheck).getVisibility());
	}

	@Test
	public void horizontalSwipeStepsModesAndWrapsAsTheEditionAllows() throws Exception {
		SpeedometerActivity a = open();
		// A leftward swipe steps 0 to 1; two rightward swipes go back to 0 and then wrap to 8; a
		// leftward swipe from 8 wraps to 0.
		swipe(a.contentHolder, -200, 0);
		assertEquals(1, SpeedometerSettings.getSelectedView());
		assertNotNull(a.findViewById(ViewIds.digitalSpeedometerView));
		swipe(a.contentHolder, 200, 0);
		swipe(a.contentHolder, 200, 0);
		assertEquals(8, SpeedometerActivity.viewMode);
		swipe(a.contentHolder, -200, 0);
		assertEquals(0, SpeedometerSettings.getSelectedView());

		// With enableSpeedometer set, the test expects a rightward swipe from 0 to land on 4 and a
		// leftward one from 4 to return to 0.
		SpeedometerSettings.enableSpeedometer = true;
		swipe(a.contentHolder, 200, 0);
		assertEquals(4, SpeedometerActivity.viewMode);
		swipe(a.contentHolder, -200, 0);
		assertEquals(0, SpeedometerActivity.viewMode);
	}

	@Test
	public void mapShowsHudOverlayAtLastFixAndVerticalSwipeZooms() throws Exception {
		// The GPS service runs with a 10 m/s fix at 45, -93 before the screen opens.
		gps = gpsAt(10);
		SpeedometerActivity a = open();
		pick(a, 3);
		MapView map = (MapView) a.mapHudLayout.getChildAt(0);
		assertTrue(map.getOverlays().get(0) instanceof SpeedHudOverlay);
		// GeoPoint takes microdegrees, so these are the fix's coordinates; the map must be centred
		// on them.
		Point fix = map.getProjection().toPixels(new GeoPoint(45000000, -93000000), null);
		assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2), fix);
		int span = span(map);
		// A downward 200 px swipe must double the span, one zoom level in, and an upward one undo
		// it; the delta of 2 px allows for rounding.
		swipe(map, 0, 200);
		assertEquals(2 * span, span(map), 2);
		swipe(map, 0, -200);
		assertEquals(span, span(map), 2);
	}

	/** Pixels between two points 0.01 degrees apart: doubles with each zoom level. */
	static int span(MapView map) {
		// -92990000 minus -93000000 is 10000 microdegrees, 0.01 degrees east of the fix, so the
		// difference in x is positive.
		return map.getProjection().toPixels(new GeoPoint(45000000, -92990000), null).x
				- map.getProjection().toPixels(new GeoPoint(45000000, -93000000), null).x;
	}

	@Test
	public void viewsDrawSpeedInItsSpeedLimitColour() throws Exception {
		int band = 0xFFFF00FF;
		// loadSettings is called after the commit so SpeedometerSettings picks up the new limit,
		// its switch and its colour.
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("speedLimit1OnOffPref", true).putString("speedLimit1Pref", "10")
				.putInt("speedLimit1ColorPref", band).commit();
		SpeedometerSettings.loadSettings();
		gps = gpsAt(20);
		SpeedometerActivity a = open();
		// Modes 3, 6 and 7 are left out; each other mode must draw more than 50 pixels in the band
		// colour while the 20 m/s fix is live.
		for (int m : new int[] { 0, 1, 2, 4, 5, 8 }) {
			pick(a, m);
			assertTrue("mode " + m, count(draw(a.findViewById(MODE_VIEWS[m])), band) > 50);
		}
		// With the service destroyed, the same modes must draw no pixel in that colour.
		gps.destroy();
		gps = null;
		for (int m : new int[] { 0, 1, 2, 4, 5, 8 }) {
			pick(a, m);
			assertEquals("GPS off, mode " + m, 0, count(draw(a.findViewById(MODE_VIEWS[m])), band));
		}
	}

	@Test
	public void tapStepsCompassDialAndPagesGraphBack() throws Exception {
		SpeedometerActivity a = open();
		pick(a, 2);
		// A tap at three quarters of the width steps the compass image index from 0 to 1 and one
		// at a quarter steps it back; the view is drawn each time before the setting is read.
		tap(a, 0.75f);
		draw(a.compassView);
		assertEquals(1, SpeedometerSettings.getCompassImageIndex());
		tap(a, 0.25f);
		draw(a.compassView);
		assertEquals(0, SpeedometerSettings.getCompassImageIndex());

		gps = gpsAt(10);
		// Forty readings one minute apart going back from now, speeds 0 to 39, give the graph
		// history to page through.
		long now = System.currentTimeMillis();
		for (int i = 0; i < 40; i++) {
			SpeedReading r = new SpeedReading();
			r.setSpeed(i);
			r.setTimestamp(now - i * 60000L);
			GPSManager.getInstance().getTrackPoints().add(r);
		}
		pick(a, 6);
		// Hidden first as UiHandler hides them while tracking, so the graph keeps its size below.
		MainScreenControlsTest.ticks(a);
		// The live image is taken after a right tap; a left tap must change it and a further right
		// tap must bring back exactly the live image.
		tap(a, 0.75f);
		Bitmap live = draw(a.graphView);
		tap(a, 0.25f);
		assertFalse(live.sameAs(draw(a.graphView)));
		tap(a, 0.75f);
		assertTrue(live.sameAs(draw(a.graphView)));
	}

	/** The digital view's direction block: the letter after the degree circle counts in its width. */
	@Test
	public void directionWidthCountsTextAfterDegreeSign() {
		Paint paint = new Paint();
		// Both calls use the same sizes; the test expects the direction text's width to exceed
		// that of the fixed "N30degree" string by exactly the width of "E" measured at size 40,
		// one of the sizes passed in.
		Point withE = DrawingHelper.drawMultilineTextWithColor("D", GPSManager.getCompassDirection(30), "m", paint, null,
				0, 0, Typeface.DEFAULT, Typeface.DEFAULT, 2, false, 20, 40, 20, Color.WHITE);
		Point withoutE = DrawingHelper.drawMultilineTextWithColor("D", "N30degree", "m", paint, null, 0, 0,
				Typeface.DEFAULT, Typeface.DEFAULT, 2, false, 20, 40, 20, Color.WHITE);
		paint.setTextSize(40);
		assertEquals(withoutE.x + DrawingHelper.measureText("E", paint).getWidth(), withE.x);
	}

	static void tap(SpeedometerActivity a, float xFraction) {
		View v = a.contentHolder;
		long t = SystemClock.uptimeMillis();
		// A tap is a press and lift at the same point 50 ms apart, at xFraction of the content
		// holder's width and half its height.
		float x = v.getWidth() * xFraction, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** The texts the view draws at a size that shows. */
	static List<String> texts(View v) {
		final List<String> drawn = new ArrayList<>();
		// Draws onto a canvas whose drawText records the string instead of painting it; only this
		// four-argument overload is caught, and text of size 0 is skipped.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (paint.getTextSize() > 0)
					drawn.add(text);
			}
		});
		return drawn;
	}

	@Test
	public void compassScaleEndsAtAMaximumSpeedSettingOf100() throws Exception {
		// A maximum speed of 100 must put "100" among the compass scale's drawn labels, and again
		// after laying the view out 700 wide by 300 high.
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("maxSpeedPref", "100").commit();
		SpeedometerSettings.loadSettings();
		SpeedometerActivity a = open();
		pick(a, 2);
		View compass = a.findViewById(ViewIds.compassView2);
		assertTrue(texts(compass).contains("100"));
		compass.layout(0, 0, 700, 300);
		assertTrue("landscape", texts(compass).contains("100"));
	}

	@Test
	public void graphBuiltInCodeShowsItsTitles() {
		Application app = RuntimeEnvironment.getApplication();
		// Created in code, then measured and laid out by hand at 360 by 600 so it has a size to
		// draw into; its title must join speedProfileLabel and the speed unit label.
		GraphView graph = new GraphView(app);
		graph.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		graph.layout(0, 0, 360, 600);
		assertTrue(texts(graph).contains(app.getString(StringIds.speedProfileLabel) + " (" + SpeedometerSettings.getSpeedLabel() + ")"));
	}
}
