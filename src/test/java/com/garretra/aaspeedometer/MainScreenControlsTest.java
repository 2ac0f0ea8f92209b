/*
 * Exercises the main screen's buttons on a 360x760 dp portrait screen, each test opening a
 * StartupActivity through MainScreen. Icons are compared by the resource their drawable was
 * created from, drawings pixel by pixel, and launches through the shadow's record of started
 * activities. reset finishes every screen opened and destroys any GPS service a test started. It
 * also clears the static hudMode and enableLogging flags, which would otherwise carry into other
 * tests.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.startup.StartupActivity;
import com.garretra.middletier.text.AppStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class MainScreenControlsTest {

	/**
	 * Set only by tests that need a GPS reading at a fixed speed.
	 */
	ServiceController<GPSManager> gps;
	final List<SpeedometerActivity> opened = new ArrayList<>();

	@After
	public void reset() {
		for (SpeedometerActivity a : opened)
			a.finish();
		if (gps != null)
			gps.destroy();
		SpeedometerActivity.hudMode = false;
		SpeedometerSettings.enableLogging = false;
	}

	ActivityController<StartupActivity> openController() throws Exception {
		ActivityController<StartupActivity> c = MainScreen.open(StartupActivity.class);
		opened.add(c.get());
		return c;
	}

	SpeedometerActivity open() throws Exception {
		return openController().get();
	}

	static int icon(ImageButton b) {
		return shadowOf(b.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Counts the pixels that differ between two bitmaps; b is read with a's dimensions, so both
	 * must be the same size.
	 */
	static int mismatch(Bitmap a, Bitmap b) {
		int[] p = new int[a.getWidth() * a.getHeight()], q = new int[p.length];
		a.getPixels(p, 0, a.getWidth(), 0, 0, a.getWidth(), a.getHeight());
		b.getPixels(q, 0, a.getWidth(), 0, 0, a.getWidth(), a.getHeight());
		int n = 0;
		for (int i = 0; i < p.length; i++)
			if (p[i] != q[i])
				n++;
		return n;
	}

	static Intent started(SpeedometerActivity a) {
		// Idles first so a start posted through the looper is recorded before it is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void aDestroyWithoutFinishStopsTheScreensTimers() throws Exception {
		ActivityController<StartupActivity> c = openController();
		SpeedometerActivity a = c.get();
		// Destroying without finishing must still cancel both timers, and a cancelled Timer throws
		// IllegalStateException on schedule.
		c.pause().stop().destroy();
		for (Timer t : new Timer[] {a.controlsTimer, a.statusTimer})
			assertThrows(IllegalStateException.class, () -> t.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000));
	}

	@Test
	public void hudMirrorsTheDrawingAndSwapsTheIcon() throws Exception {
		SpeedometerActivity a = open();
		Bitmap normal = MainScreenViewsTest.draw(a.speedometerView);
		a.hudButton.performClick();
		assertEquals(DrawableResources.ic_hud_on, icon(a.hudButton));
		assertTrue(a.speedometerView.isHudMode());
		Matrix flip = new Matrix();
		flip.setScale(1, -1);
		// Scaling by (1, -1) mirrors the normal drawing top to bottom.
		Bitmap expected = Bitmap.createBitmap(normal, 0, 0, normal.getWidth(), normal.getHeight(), flip, false);
		Bitmap hud = MainScreenViewsTest.draw(a.speedometerView);
		// Flipped top to bottom, the normal drawing matches the HUD one but for anti-aliased edges.
		assertTrue(mismatch(expected, hud) * 5 < mismatch(normal, hud));
		a.hudButton.performClick();
		assertEquals(DrawableResources.ic_hud, icon(a.hudButton));
		assertFalse(a.speedometerView.isHudMode());
	}

	@Test
	public void lockHoldsTheCurrentOrientationAcrossModesUntilUnlocked() throws Exception {
		SpeedometerActivity a = open();
		a.lockButton.performClick();
		assertEquals(DrawableResources.ic_lock_on, icon(a.lockButton));
		// Locking fixes the current orientation, which is portrait on this screen.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		MainScreenViewsTest.pick(a, 1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(DrawableResources.ic_lock_on, icon(a.lockButton));
		MainScreenViewsTest.pick(a, 5);
		// Mode 5 requests landscape even while the lock is on.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		a.lockButton.performClick();
		assertEquals(DrawableResources.ic_lock, icon(a.lockButton));
		// Unlocking keeps the last request until mode 0 gives control back to the sensor.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		MainScreenViewsTest.pick(a, 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());
	}

	@Test
	public void nightModeDrawsTheSpeedInTheNightColourAndBack() throws Exception {
		gps = MainScreenViewsTest.gpsAt(20);
		SpeedometerActivity a = open();
		int day = SpeedometerSettings.getSpeedometerTextColor();
		a.nightModeButton.performClick();
		int night = SpeedometerSettings.getSpeedometerTextColor();
		assertNotEquals(day, night);
		// The speed value is recomputed so it picks up the colour now in the settings.
		GPSManager.getInstance().processLocation();
		assertEquals(night, GPSManager.getInstance().getSpeedValue().getColor());
		// More than 50 pixels in the night colour show the speed is drawn in it; after switching
		// back, none may remain.
		assertTrue(MainScreenViewsTest.count(MainScreenViewsTest.draw(a.speedometerView), night) > 50);
		a.nightModeButton.performClick();
		assertEquals(day, SpeedometerSettings.getSpeedometerTextColor());
		GPSManager.getInstance().processLocation();
		assertEquals(0, MainScreenViewsTest.count(MainScreenViewsTest.draw(a.speedometerView), night));
	}

	@Test
	public void shareOffersTheStoreLinkAndAboutOpensAboutScreen() throws Exception {
		SpeedometerActivity a = open();
		a.shareButton.performClick();
		Intent chooser = started(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(AppStrings.getString(StringIds.check_this_out), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + a.getPackageName()));

		a.aboutButton.performClick();
		Intent about = started(a);
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		assertFalse(Robolectric.buildActivity(AboutUsActivity.class, about).setup().get().isFinishing());
	}

	@Test
	public void navigationIsHiddenWithoutMapsAppAndOpensItsDestinationScreen() throws Exception {
		SpeedometerActivity a = open();
		assertEquals(View.GONE, a.navigationButton.getVisibility());

		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		ActivityInfo destination = new ActivityInfo();
		destination.packageName = maps.packageName;
		destination.name = "com.google.android.maps.driveabout.app.DestinationActivity";
		maps.activities = new ActivityInfo[] { destination };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		SpeedometerActivity b = open();
		// The button shows only on a screen opened after a maps package with the destination
		// activity is installed.
		assertEquals(View.VISIBLE, b.navigationButton.getVisibility());
		b.navigationButton.performClick();
		assertEquals(destination.name, started(b).getComponent().getClassName());
	}

	@Test
	public void overflowInPortraitForwardsToTheButtonsItHidesAndUpgradeOffersTheStorePage() throws Exception {
		ActivityController<StartupActivity> c = openController();
		SpeedometerActivity a = c.get();
		// In portrait these buttons are hidden and reached through the overflow menu.
		for (View v : new View[] { a.databaseButton, a.settingsButton, a.aboutButton, a.shareButton, a.toolbarButton })
			assertEquals(View.GONE, v.getVisibility());
		a.menuOverflowButton.performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.findViewById(ViewIds.actionSettingsButton).performClick();
		assertFalse(menu.isShowing());
		assertEquals(LocalizedPreferenceActivity.class.getName(), started(a).getComponent().getClassName());

		a.menuOverflowButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.buttonUpgrade).performClick();
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AppStrings.getString(StringIds.upgradeToday), shadowOf(upgrade).getMessage().toString());
		upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The store page is opened by a market URI ending in this package's id.
		assertEquals("market://details?id=" + a.getPackageName(), started(a).getDataString());

		// Switching to landscape shows the toolbar button and hides the overflow button.
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		assertEquals(View.GONE, a.menuOverflowButton.getVisibility());
		assertEquals(View.VISIBLE, a.toolbarButton.getVisibility());

		SpeedometerSettings.enableLogging = true;
		// With logging enabled, mode 0 hides the toolbar button again.
		MainScreenViewsTest.pick(a, 0);
		assertEquals(View.GONE, a.toolbarButton.getVisibility());
	}

	@Test
	public void tapBringsTheButtonsBackAndTheyHideAgainWhileTracking() throws Exception {
		gps = MainScreenViewsTest.gpsAt(20);
		SpeedometerActivity a = open();
		View buttons = a.findViewById(ViewIds.ButtonsLayout);
		// Seven ticks while tracking hide the buttons and make the window fullscreen.
		ticks(a);
		assertEquals(View.GONE, buttons.getVisibility());
		assertTrue(fullscreen(a));

		long t = SystemClock.uptimeMillis();
		// A tap at (100,300), with down and up 50 ms apart, brings the buttons back and leaves
		// fullscreen.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(View.VISIBLE, buttons.getVisibility());
		assertFalse(fullscreen(a));

		ticks(a);
		assertEquals(View.GONE, buttons.getVisibility());
		assertTrue(fullscreen(a));
		// The hint on how to bring the buttons back comes once per screen.
		assertEquals(1, MainScreenDialogsTest.withText(AppStrings.getString(StringIds.show_buttons_msg)).size());
	}

	/** The seven one-second ticks after which UiHandler hides the buttons while tracking. */
	static void ticks(SpeedometerActivity a) {
		for (int i = 0; i < 7; i++)
			a.uiHandler.sendEmptyMessage(SpeedometerActivity.msgUpdateControls);
		ShadowLooper.idleMainLooper();
	}

	static boolean fullscreen(SpeedometerActivity a) {
		// Tests the fullscreen bit in the window's flags.
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}
}
