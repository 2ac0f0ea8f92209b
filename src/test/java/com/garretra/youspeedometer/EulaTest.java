/*
 * Drives the licence agreement screen through Robolectric and checks which dialog follows each
 * button. The agreement dialog shows as soon as setup() finishes. Agreeing starts a check on
 * another thread, and answer() polls for its reply by idling the main looper. The refusal dialog
 * then offers recheck, buy and exit. Each test builds a fresh activity through open(), which also
 * fills the field a that later assertions read, so open() must come first.
 */
package com.garretra.youspeedometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The licence screen, started as Android starts a launcher. The licence server's stand-in always
 * refuses, so the speedometer behind it never opens from here.
 */
@RunWith(RobolectricTestRunner.class)
public class EulaTest {
	/**
	 * Holds the activity from the latest open(). It is null until then, so press-then-assert
	 * helpers that read it only work after open().
	 */
	private EULAActivity a;

	private AlertDialog open() {
		// setup() runs create, start and resume, so the agreement dialog is already showing when
		// this returns.
		a = Robolectric.buildActivity(EULAActivity.class).setup().get();
		// The cast assumes the agreement is the newest dialog; anything shown after it would fail
		// here.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Waits for the answer the check's own thread sends to the UI thread: a dialog other than before. */
	private static AlertDialog answer(Dialog before) throws InterruptedException {
		// Up to 500 rounds of a looper idle plus a 10 ms sleep, a few seconds in all, before the
		// test fails.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			Dialog d = ShadowDialog.getLatestDialog();
			// The progress dialog shown during the check is also a new dialog, so it is skipped.
			// The identity check means a reshown copy of before never counts as the answer.
			if (d != before && !(d instanceof ProgressDialog) && d.isShowing())
				return (AlertDialog) d;
			Thread.sleep(10);
		}
		throw new AssertionError("the licence check gave no answer");
	}

	private static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Idling runs what the click posted, such as a dismiss or finish(), before the caller
		// asserts.
		ShadowLooper.idleMainLooper();
	}

	private void assertNothingOpened() {
		// getNextStartedActivity removes the intent it returns, so null means nothing was started
		// since the last such call.
		assertNull("the speedometer does not open", shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void agreeRunsTheCheckWhichRefusesAndExitCloses() throws Exception {
		AlertDialog eula = open();
		assertEquals(AppStrings.getString(StringIds.welcome), shadowOf(eula).getTitle());
		assertTrue(shadowOf(eula).getMessage().toString().startsWith("End User License Agreement"));

		// The positive button agrees. The agreement goes away and the check starts; the refusal is
		// the next new, showing, non-progress dialog.
		press(eula, DialogInterface.BUTTON_POSITIVE);
		AlertDialog refused = answer(eula);
		// progressDialog is a static field of EULAActivity, so it reflects the activity built most
		// recently.
		assertFalse("the progress dialog is gone", EULAActivity.progressDialog.isShowing());
		assertEquals(AppStrings.getString(StringIds.license_check_failed_instruction), shadowOf(refused).getMessage());
		assertEquals(AppStrings.getString(StringIds.recheck), refused.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(AppStrings.getString(StringIds.buy), refused.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		assertNothingOpened();

		press(refused, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		assertNothingOpened();
	}

	@Test
	public void declineCloses() {
		press(open(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		assertNothingOpened();
	}

	@Test
	public void recheckAsksAgainAndBuyOpensTheStore() throws Exception {
		AlertDialog eula = open();
		press(eula, DialogInterface.BUTTON_POSITIVE);
		AlertDialog first = answer(eula);
		// Recheck must produce a new dialog instance; answer(first) tells it apart even though its
		// text equals the first refusal.
		press(first, DialogInterface.BUTTON_POSITIVE);
		AlertDialog second = answer(first);
		assertEquals(AppStrings.getString(StringIds.license_check_failed_instruction), shadowOf(second).getMessage());

		press(second, DialogInterface.BUTTON_NEUTRAL);
		Intent store = shadowOf(a).getNextStartedActivity();
		// The store intent is built from this activity's package name, and the activity finishes
		// once it is started.
		assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void anyKeyOnTheRefusalCloses() throws Exception {
		AlertDialog eula = open();
		press(eula, DialogInterface.BUTTON_POSITIVE);
		// No looper idle follows the key, so the finish must already be requested while the dialog
		// handles the key.
		answer(eula).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertNothingOpened();
	}

	/**
	 * A stored licence counts only through isLicensed, where the server could not answer (291 or
	 * an error); one that does not verify gives the retry or error dialog, never the speedometer.
	 */
	@Test
	public void otherAnswersShowTheirDialogsAndAStoredLicenceMustVerify() {
		open();
		// Stores an id and a licence value that was not made for it. Neither result below may open
		// the speedometer despite them.
		SettingsHelper.setPreference(a, "EFgtH&ujm", "some id");
		SettingsHelper.setPreference(a, "BT%f#$DFojM", "not made for this id");
		// The handler is called directly, with no check thread behind it, so a single idle is
		// enough to show each dialog.
		LicenseResultHandler result = new LicenseResultHandler(a);

		result.b(291);
		ShadowLooper.idleMainLooper();
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(AppStrings.getString(StringIds.license_check_failed), shadowOf(retry).getMessage());
		assertEquals(AppStrings.getString(StringIds.recheck), retry.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertNothingOpened();

		result.c(3);
		ShadowLooper.idleMainLooper();
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		// The number passed in, 3, must close the message as "(3)".
		assertTrue(shadowOf(error).getMessage().toString().endsWith("(3)"));
		assertNothingOpened();
		// Confirming the error dialog finishes the activity.
		press(error, DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}
}
