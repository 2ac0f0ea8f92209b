/*
 * Robolectric tests that open the About screen from the main screen's about button, tap its list
 * rows by label and check the Intent or dialog each row produces. The helpers return the Intent a
 * row started, or null when it started none, so each assertion covers one row. Each test launches
 * the main screen through MainScreen with either StartupActivity or HomeActivity, and that choice
 * decides the edition and so which rows appear.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.home.HomeActivity;
import com.garretra.aaspeedometer.startup.StartupActivity;
import com.garretra.middletier.IdResources;
import com.garretra.middletier.ui.MenuItem;
import com.lorralix.android.transcommusdk.TransCommuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTest {

	/** Opens About from the main screen's about button. */
	private static AboutUsActivity openAbout(SpeedometerActivity main) {
		// The click only records the Intent in the shadow; building AboutUsActivity from that
		// Intent gives the screen the same extras the app sent.
		main.aboutButton.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
	}

	/** Taps the row with this label and returns the Intent it sent, if any. */
	private static Intent tapRow(AboutUsActivity a, String label) {
		ListView list = (ListView) a.findViewById(ViewIds.listViewMenus);
		// Rows are matched by label because their positions shift with the edition and the rating
		// state.
		for (int i = 0; i < a.menuItems.size(); i++) {
			if (((MenuItem) a.menuItems.get(i)).getLabel().equals(label)) {
				list.performItemClick(null, i, i);
				// Runs the work the click posted to the main thread before the started Intent is
				// read.
				ShadowLooper.idleMainLooper();
				return shadowOf(a).getNextStartedActivity();
			}
		}
		fail("no row " + label);
		// Never reached, because fail throws; the return only satisfies the compiler.
		return null;
	}

	private static String text(AboutUsActivity a, int id) {
		return a.getString(id);
	}

	@Test
	public void everyRowSendsItsIntent() throws Exception {
		AboutUsActivity a = openAbout(MainScreen.open(StartupActivity.class).get());
		assertEquals("Speedometer 1.0", ((TextView) a.findViewById(ViewIds.versionName)).getText().toString());

		assertEquals("https://www.garretra.example/like", tapRow(a, text(a, StringIds.like)).getDataString());
		// This row sends a chooser, so the mail Intent is read from its EXTRA_INTENT extra.
		Intent mail = tapRow(a, text(a, StringIds.contact)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("com.garretra.aaspeedometer 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("market://search?q=pub:GarreTra", tapRow(a, text(a, StringIds.otherApps)).getDataString());
		assertEquals("https://www.garretra.example", tapRow(a, "GarreTra.net").getDataString());
		assertEquals("market://details?id=com.garretra.aaspeedometer",
				tapRow(a, text(a, StringIds.share_app)).getDataString());
		Intent translate = tapRow(a, text(a, StringIds.help_translation));
		assertEquals(TransCommuActivity.class.getName(), translate.getComponent().getClassName());
		// The translation screen has to come up from that Intent without finishing at once.
		assertFalse(Robolectric.buildActivity(TransCommuActivity.class, translate).setup().get().isFinishing());
	}

	@Test
	public void rateRowOpensStarsAndIsGoneOnceRated() throws Exception {
		SpeedometerActivity main = MainScreen.open(StartupActivity.class).get();
		AboutUsActivity a = openAbout(main);
		String rate = text(a, StringIds.rate);
		tapRow(a, rate);
		AlertDialog stars = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling first checks that only a chosen rating stores the flag.
		stars.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse("cancel rates nothing", PreferenceManager.getDefaultSharedPreferences(a).getBoolean("rating_key", false));
		tapRow(a, rate);
		stars = ShadowAlertDialog.getLatestAlertDialog();
		// Choosing five stars is expected to store the rating and close the dialog, so the row is
		// gone the next time About opens.
		stars.findViewById(IdResources.imageButton5Star).performClick();
		assertFalse(stars.isShowing());

		AboutUsActivity again = openAbout(main);
		for (Object item : again.menuItems)
			assertNotEquals(rate, ((MenuItem) item).getLabel());
	}

	@Test
	public void upgradeRowFollowsTheEdition() throws Exception {
		AboutUsActivity lite = openAbout(MainScreen.open(HomeActivity.class).get());
		assertNotEquals(text(lite, StringIds.upgrade), ((MenuItem) lite.menuItems.get(0)).getLabel());

		SpeedometerActivity main = MainScreen.open(StartupActivity.class).get();
		// The edition whose integrity check passes (never here) offers the upgrade first.
		SpeedometerSettings.enableSpeedometer = true;
		try {
			AboutUsActivity full = openAbout(main);
			assertEquals(text(full, StringIds.upgrade), ((MenuItem) full.menuItems.get(0)).getLabel());
			tapRow(full, text(full, StringIds.upgrade));
			// Confirming the upgrade dialog is expected to open the app's market details page.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals("market://details?id=com.garretra.aaspeedometer",
					shadowOf(full).getNextStartedActivity().getDataString());
		} finally {
			// The flag is static, so it is reset even when an assertion fails, which keeps it off
			// for later tests in the same process.
			SpeedometerSettings.enableSpeedometer = false;
		}
	}
}
