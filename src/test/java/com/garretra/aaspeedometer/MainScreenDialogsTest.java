/*
 * Drives the main screen's start-up and notice dialogs and checks what each button stores, starts
 * or closes. Each test opens screens through MainScreen.open and records them in opened so reset
 * can finish them afterwards. A test then finds a dialog by the text of a string resource among
 * the dialogs shown so far, and clicks one of its buttons. click idles the main looper after every
 * press, so stored settings, toasts and started intents can be asserted right away.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.home.HomeActivity;
import com.garretra.aaspeedometer.startup.StartupActivity;
import com.garretra.middletier.IdResources;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.CrashHandler;

import java.io.File;
import java.io.FileWriter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The dialogs that the screen set-up behind the integrity check shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class MainScreenDialogsTest {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by the test that starts the GPS service; reset destroys it when present.
	 */
	ServiceController<GPSManager> gps;
	/**
	 * Every screen a test opens, so reset can finish them all even when an assertion failed
	 * midway.
	 */
	final List<SpeedometerActivity> opened = new ArrayList<>();

	@After
	public void reset() {
		for (SpeedometerActivity a : opened)
			a.finish();
		if (gps != null)
			gps.destroy();
		// A static setting; put back after every test so a value one test leaves does not reach
		// the next.
		SpeedometerSettings.enableCompass = false;
	}

	SpeedometerActivity open(Class<? extends SpeedometerActivity> cls) throws Exception {
		SpeedometerActivity a = MainScreen.open(cls).get();
		// Recorded before returning, so the screen is finished in reset whatever the test does
		// next.
		opened.add(a);
		return a;
	}

	/** The dialogs shown so far whose title or message holds the text. */
	static List<AlertDialog> withText(String text) {
		List<AlertDialog> found = new ArrayList<>();
		// ShadowDialog keeps every dialog shown so far, closed ones included, so callers that need
		// the open one filter with isShowing. Title and message are joined into one string, so the
		// text may sit in either.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && (String.valueOf(shadowOf((AlertDialog) d).getTitle())
					+ shadowOf((AlertDialog) d).getMessage()).contains(text))
				found.add((AlertDialog) d);
		return found;
	}

	static AlertDialog shown(String text) {
		// Returns the first match still on screen, or null; tests use null to assert a dialog did
		// not come back.
		for (AlertDialog d : withText(text))
			if (d.isShowing())
				return d;
		return null;
	}

	static AlertDialog shown(int stringId) {
		// Turns the string id into its text first, since dialogs are matched by text.
		return shown(AppStrings.getString(stringId));
	}

	static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Runs whatever the click posted, so settings, toasts and started activities are in place
		// when the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void eulaAgreeIsStoredAndUntilThenStartingGpsOnlyShowsTheMessage() throws Exception {
		// With the GPS provider off, record after agreeing is expected to open the location source
		// settings rather than start tracking.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		SpeedometerActivity a = open(StartupActivity.class);
		// Before the EULA is agreed, record only shows the agreeEULA toast and starts no activity.
		a.recordButton.performClick();
		assertEquals(AppStrings.getString(StringIds.agreeEULA), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		click(shown(StringIds.welcome), AlertDialog.BUTTON_POSITIVE);
		a.recordButton.performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

		// A second screen shows no welcome dialog, so the agreement was stored, and the screen
		// stays open.
		SpeedometerActivity b = open(StartupActivity.class);
		assertNull(shown(StringIds.welcome));
		assertFalse(b.isFinishing());
	}

	@Test
	public void eulaDisagreeClosesTheScreen() throws Exception {
		SpeedometerActivity a = open(StartupActivity.class);
		// The negative button on the welcome dialog finishes the screen.
		click(shown(StringIds.welcome), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void whatsNewShowsOncePerVersion() throws Exception {
		open(StartupActivity.class);
		click(shown(StringIds.updates), AlertDialog.BUTTON_POSITIVE);
		// Reopening after the what's-new dialog was confirmed must not show it again.
		open(StartupActivity.class);
		assertNull(shown(StringIds.updates));
	}

	@Test
	public void readyDialogStoresItsCheckboxes() throws Exception {
		open(StartupActivity.class);
		AlertDialog ready = shown(StringIds.speedometerReady);
		((CheckBox) ready.findViewById(ViewIds.checkBoxAutoStart)).setChecked(true);
		((CheckBox) ready.findViewById(ViewIds.checkBoxDontShowStartMsg)).setChecked(true);
		// Confirming stores both boxes: auto start on and the start message off, so the next
		// screen skips the dialog.
		click(ready, AlertDialog.BUTTON_POSITIVE);
		assertTrue(SpeedometerSettings.getAutoStartGps());
		assertFalse(SpeedometerSettings.getShowStartMsg());

		open(StartupActivity.class);
		assertNull(shown(StringIds.speedometerReady));
		// Auto start runs the GPS flow at once, which first asks for the EULA.
		assertEquals(AppStrings.getString(StringIds.agreeEULA), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void crashReportSendMailsTheErrorFileAndDiscardDeletesIt() throws Exception {
		// An error file on disk makes the start-up screen offer the crash report.
		File f = CrashHandler.getErrorFile(app);
		try (FileWriter w = new FileWriter(f)) {
			w.write("java.lang.RuntimeException: boom");
		}
		SpeedometerActivity a = open(StartupActivity.class);
		click(shown(StringIds.report_error_to_author), AlertDialog.BUTTON_POSITIVE);
		// The started activity carries the mail intent as EXTRA_INTENT; it must be a mailto SENDTO
		// whose text holds the file's content, and the file is gone after sending.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
		assertFalse(f.exists());

		// A fresh file for the discard case: the negative button deletes it and starts nothing.
		try (FileWriter w = new FileWriter(f)) {
			w.write("again");
		}
		SpeedometerActivity b = open(StartupActivity.class);
		click(shown(StringIds.report_error_to_author), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(f.exists());
		assertNull(shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void liteEditionShowsTrialDaysLeftOnceGpsHasAFix() throws Exception {
		// Permissions granted and the GPS provider enabled, so record can go on once the EULA is
		// agreed.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		SpeedometerActivity a = open(HomeActivity.class);
		click(shown(StringIds.welcome), AlertDialog.BUTTON_POSITIVE);
		a.recordButton.performClick();
		// Robolectric does not run started services by itself, so the service is built from the
		// intent record started.
		gps = Robolectric.buildService(GPSManager.class, shadowOf(app).getNextStartedService()).create();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(45.0);
		l.setLongitude(-93.0);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(l);
		// Waits 300 ms of real time, then runs what was posted to the main looper; the trial
		// message is expected with its xxxxx placeholder replaced by 7.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNotNull(shown(AppStrings.getString(StringIds.trial_limit_msg).replace("xxxxx", "7")));
	}

	@Test
	public void noticesShowUntilDontShowAgainIsTicked() throws Exception {
		SpeedometerActivity a = open(StartupActivity.class);
		// Mode 2 is the compass view and mode 3 the map, as MainScreenViewsTest.MODE_VIEWS lists;
		// each first visit shows its notice.
		MainScreenViewsTest.pick(a, 2);
		AlertDialog compass = shown(StringIds.compassViewInstruction);
		((CheckBox) compass.findViewById(IdResources.checkBoxDoNotShowAgain)).setChecked(true);
		click(compass, AlertDialog.BUTTON_POSITIVE);
		MainScreenViewsTest.pick(a, 3);
		click(shown(StringIds.map_zoom_msg), AlertDialog.BUTTON_POSITIVE);
		// Only the ticked compass notice stays away; the map notice, closed without ticking, shows
		// again.
		MainScreenViewsTest.pick(a, 2);
		assertNull(shown(StringIds.compassViewInstruction));
		MainScreenViewsTest.pick(a, 3);
		assertNotNull(shown(StringIds.map_zoom_msg));
	}
}
