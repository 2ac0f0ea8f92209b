/*
 * Checks the floating speed window that GPSManager shows while a recording trip's screen is in the
 * background, and the tracking service's notification. Trip.open().start() opens a screen and
 * starts recording. leave() pauses and stops that screen and ticks once, after which
 * GPSManager.overlayView holds the window. Resuming the screen or opening a new one hides it
 * again. The window's place and size are stored in SpeedometerSettings under true for portrait and
 * false for landscape, and every drag is checked there.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.home.HomeActivity;
import com.garretra.aaspeedometer.startup.StartupActivity;
import com.garretra.aaspeedometer.ui.FloatingSpeedView;
import com.garretra.middletier.text.AppStrings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Continue running, the floating speed window while the screen is away, the tracking notification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.garretra")
public class FloatingWindowTest {
	/**
	 * Each test sets this field, and end closes it so its screen and service do not outlast the
	 * test.
	 */
	Trip trip;

	@After
	public void end() {
		if (trip != null)
			trip.close();
	}

	@Test
	public void continueRunningLeavesTheTripRecordingUnderTheWindowAndComingBackHidesIt() throws Exception {
		trip = Trip.open().start();
		// In this edition the notification opens StartupActivity; the lite test expects
		// HomeActivity instead.
		assertEquals(StartupActivity.class.getName(), notificationIntent().getComponent().getClassName());
		trip.screen.onBackPressed();
		ShadowLooper.idleMainLooper();
		AlertDialog exit = Trip.dialog();
		assertEquals(AppStrings.getString(StringIds.exitOrRunInBackground), shadowOf(exit).getMessage());
		// Continue running moves the task to the back instead of finishing, so the trip keeps
		// recording.
		exit.findViewById(ViewIds.buttonContinueRunning).performClick();
		assertFalse(exit.isShowing());
		assertTrue(shadowOf(trip.screen).isTaskMovedToBack());

		FloatingSpeedView window = leave();
		assertEquals(View.VISIBLE, window.getVisibility());
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) window.getLayoutParams();
		assertEquals(SpeedometerSettings.getSpeedViewX(true), place.x);
		assertEquals(SpeedometerSettings.getSpeedViewY(true), place.y);
		assertEquals(SpeedometerSettings.getSpeedViewWidth(true), place.width);
		assertNull(trip.followStop());
		// A fix taken while the screen is away still lands in the track, bringing it to two
		// points.
		trip.fix(111, 20, 210, 10);
		assertEquals(2, GPSManager.getInstance().getTrackPoints().size());

		// Bringing the same screen back and letting one tick pass hides the window.
		trip.controller.restart().start().resume();
		Trip.tick();
		assertEquals(View.INVISIBLE, window.getVisibility());
	}

	@Test
	public void theWindowDragsResizesAndClosesKeepingAPlacePerOrientation() throws Exception {
		trip = Trip.open().start();
		FloatingSpeedView window = leave();
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) window.getLayoutParams();
		// The starting place is kept so that each drag can be checked as an offset from it.
		int x = place.x, y = place.y, w = place.width, h = place.height;

		// A press near the top-left moves the window: from (10,10) to (60,40) shifts it by 50 and
		// 30.
		drag(window, 10, 10, 60, 40);
		assertEquals(x + 50, SpeedometerSettings.getSpeedViewX(true));
		assertEquals(y + 30, SpeedometerSettings.getSpeedViewY(true));
		// A press 5 px inside the bottom-right corner resizes instead: moving it by 40 and 20
		// gives w+40 by h+20.
		drag(window, w - 5, h - 5, w + 35, h + 15);
		assertEquals(w + 40, SpeedometerSettings.getSpeedViewWidth(true));
		assertEquals(h + 20, SpeedometerSettings.getSpeedViewHeight(true));

		// After rotating to landscape, later changes land in the landscape slot.
		shadowOf(((WindowManager) trip.screen.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		drag(window, 10, 10, 30, 10);
		// The landscape x starts from the window's current place, x+50, plus the 20 px drag,
		// giving x+70.
		assertEquals(x + 70, SpeedometerSettings.getSpeedViewX(false));
		assertEquals("the portrait place is kept", x + 50, SpeedometerSettings.getSpeedViewX(true));

		// With the width now w+40, the point (w+35, 5) lies 5 px inside the top-right corner,
		// which closes the window without any movement.
		drag(window, w + 35, 5, w + 35, 5);
		assertEquals("the close corner hides it", View.INVISIBLE, window.getVisibility());
		// Dragging the resize corner far past the top-left clamps both sides to 20.
		drag(window, w + 35, h + 15, -20, -20);
		assertEquals("dragged past its corner, it keeps its least size", 20, SpeedometerSettings.getSpeedViewHeight(false));
		assertEquals(20, SpeedometerSettings.getSpeedViewWidth(false));
	}

	@Test
	public void theLiteEditionsNotificationOpensHomeWhichTakesOverFromTheWindow() throws Exception {
		trip = Trip.open(HomeActivity.class).start();
		assertEquals(HomeActivity.class.getName(), notificationIntent().getComponent().getClassName());
		FloatingSpeedView window = leave();

		SpeedometerActivity again = MainScreen.open(HomeActivity.class).get();
		Trip.tick();
		// These timers are cancelled here so they cannot act on later tests.
		again.controlsTimer.cancel();
		again.statusTimer.cancel();
		assertEquals(View.INVISIBLE, window.getVisibility());
		assertSame("the new screen gets the readings", again, GPSManager.getInstance().listener);
	}

	@Test
	public void withoutTheOverlayPermissionNoWindowShows() throws Exception {
		trip = Trip.open().start();
		// The request opens the system overlay settings for this package; a cancelled result
		// leaves no window when the screen goes away.
		trip.screen.askOverlayPermission();
		Intent ask = shadowOf(trip.screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
		assertEquals("package:" + trip.screen.getPackageName(), ask.getDataString());
		shadowOf(trip.screen).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertNull(leave());

		trip.controller.restart().start().resume();
		trip.screen.askOverlayPermission();
		// The permission is granted before the OK result arrives, so the screen's check now
		// passes.
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(trip.screen).receiveResult(shadowOf(trip.screen).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, leave().getVisibility());
	}

	private FloatingSpeedView leave() throws Exception {
		// Pause then stop, as when the user leaves; the tick lets the app react and create the
		// window.
		trip.controller.pause().stop();
		Trip.tick();
		return GPSManager.overlayView;
	}

	private Intent notificationIntent() {
		// The tracking service's foreground notification; its pending intent's saved intent names
		// the screen it opens.
		Notification n = shadowOf(trip.service.get()).getLastForegroundNotification();
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	/** Drawn as the window shows it (which places its corners), then touched. */
	private static void drag(View v, float fromX, float fromY, float toX, float toY) {
		v.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
		// All three events share one timestamp.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
