/*
 * Checks that choices made on the settings screen reach the app. Each test opens the main screen
 * and follows its settings button into LocalizedPreferenceActivity. It taps preference rows with
 * tap and picks list entries with choose or the dialog's own views. It then finishes the screen
 * and reads the result back through SpeedometerSettings or the main screen. find walks a dialog's
 * view tree to collect views of one type, for widgets the tests reach without ids. Location
 * permissions are granted before each test.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.startup.StartupActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/** Opens the settings screen from the main screen's settings button, as the user does. */
	private static LocalizedPreferenceActivity openSettings(SpeedometerActivity main) {
		main.settingsButton.performClick();
		// The button only records an intent; building the activity from it runs the activity
		// through setup.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(LocalizedPreferenceActivity.class, intent).setup().get();
	}

	/** Scrolls the preference's row into view and taps it. */
	private static void tap(PreferenceActivity a, String key) {
		ListView list = a.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Compares by identity with the Preference object the adapter holds for that row.
			if (adapter.getItem(i) == a.findPreference(key)) {
				// setSelection scrolls the row into view, and after the layout pass the row's
				// child index is its adapter position minus the first visible position.
				list.setSelection(i);
				ShadowLooper.idleMainLooper();
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// Reached only when no row holds that key.
		fail("no row " + key);
	}

	/** Picks an entry of the list dialog on top. */
	private static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
	}

	private static <T extends View> List<T> find(View v, Class<T> cls, List<T> out) {
		// Depth-first, with each parent before its children, so the list follows view-tree order;
		// the tests rely on that order for the four sliders and the first button.
		if (cls.isInstance(v))
			out.add(cls.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), cls, out);
		return out;
	}

	@Before
	public void grantLocation() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@Test
	public void pickedBackgroundColourReachesMainScreenOnLeaving() throws Exception {
		ActivityController<StartupActivity> main = MainScreen.open(StartupActivity.class);
		SpeedometerActivity a = main.get();
		LocalizedPreferenceActivity settings = openSettings(a);
		// The main screen is stopped while settings is on top, so the new colour is only checked
		// after the restart below.
		main.pause().stop();

		tap(settings, "speedometerBackgroundColorPref");
		Dialog picker = ShadowDialog.getLatestDialog();
		List<SeekBar> sliders = find(picker.getWindow().getDecorView(), SeekBar.class, new ArrayList<SeekBar>());
		int[] argb = { 255, 200, 40, 10 };
		for (int i = 0; i < 4; i++)
			sliders.get(i).setProgress(argb[i]);
		// The first Button in the picker's tree confirms the colour.
		find(picker.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(0).performClick();
		// Back ends in finish() on a device (Robolectric's back shortcut skips the override).
		settings.finish();
		// The main screen comes back after settings has finished, and only then is its background
		// read.
		main.restart().start().resume();

		assertTrue(settings.isFinishing());
		ColorDrawable bg = (ColorDrawable) a.findViewById(ViewIds.ButtonsLayout).getBackground();
		// 0xFFC8280A packs 255, 200, 40 and 10 as FF, C8, 28 and 0A, so the sliders in tree order
		// are alpha, red, green and blue.
		assertEquals(0xFFC8280A, bg.getColor());
	}

	@Test
	public void alertSoundPickerPreviewsTonesAndStoresTheChoice() throws Exception {
		SpeedometerActivity a = MainScreen.open(StartupActivity.class).get();
		// A value that is no choice reopens as "none".
		PreferenceManager.getDefaultSharedPreferences(a).edit().putInt("speedLimit1RingTonePref", 42).commit();
		LocalizedPreferenceActivity settings = openSettings(a);
		tap(settings, "speedLimit1OnOffPref");
		tap(settings, "speedLimit1RingTonePref");
		Dialog picker = ShadowDialog.getLatestDialog();
		// radioRingtone1000 is the choice the out-of-range 42 opens on.
		assertTrue(((RadioButton) picker.findViewById(ViewIds.radioRingtone1000)).isChecked());

		final List<Object> players = new ArrayList<Object>();
		// Counts MediaPlayer creations, each one a preview.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		picker.findViewById(ViewIds.radioRingtone3).performClick();
		picker.findViewById(ViewIds.radioRingtone3).performClick();
		assertEquals("one preview for a new tone, none for the same again", 1, players.size());
		picker.findViewById(ViewIds.radioRingtone100).performClick();
		assertEquals("speaking the speed plays no tone", 1, players.size());
		picker.findViewById(ViewIds.buttonOK).performClick();
		settings.finish();

		// Picking radioRingtone100 and then OK stores Integer.MAX_VALUE as the tone.
		assertEquals(Integer.MAX_VALUE, SpeedometerSettings.getSpeedLimit1RingTone());
		// Tapping the on/off row earlier left speed limit 1 enabled.
		assertTrue(SpeedometerSettings.isSpeedLimit1Enabled());
	}

	@Test
	public void everySettingIsStoredInTheTypeLoadSettingsReads() throws Exception {
		SpeedometerActivity a = MainScreen.open(StartupActivity.class).get();
		LocalizedPreferenceActivity settings = openSettings(a);
		tap(settings, "startTestMethod");
		// Item 0 of the start-test list and item 5 of the max-speed list; the second reads back as
		// 200.
		choose(0);
		tap(settings, "maxSpeedPref");
		choose(5);
		settings.finish();

		// The getters are read right after finish with no further load call, so both the picked
		// values and the defaults the screen stored must read back as the values asserted here.
		assertEquals(0, SpeedometerSettings.getStartTestMethod());
		assertEquals(200f, SpeedometerSettings.getMaxSpeed(), 0f);
		// The defaults the screen stored read back as loadSettings' own defaults.
		assertEquals(2, SpeedometerSettings.getSessionSave());
		assertEquals(1.3f, SpeedometerSettings.getSpeechRate(), 0f);
		assertEquals(40f, SpeedometerSettings.getMinRecordingDistance(), 0f);
		assertTrue(SpeedometerSettings.getKeepScreenOn());
		assertEquals("-1", SpeedometerSettings.getLanguage());
	}
}
