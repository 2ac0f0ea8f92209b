/*
 * Drives Trip fixes through the main screen with speed-limit and speech preferences set, then
 * checks the gauge colour by counting drawn pixels, the tones the media-player shadow records and
 * the text the speech shadow records. Speeds go in as m/s and read as km/h, so 10, 15, 25 and 26
 * m/s are 36, 54, 90 and 93.6 km/h against limits of 50 and 80. Each test opens its own Trip, and
 * end() closes it so timers and the service do not run into the next test.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.AppStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Speed-limit colour bands, alert tones and spoken speed and distance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.garretra")
public class SpeedLimitTest {
	/**
	 * Opaque ARGB values, so a drawn pixel can match them exactly when pixels() compares whole
	 * ints.
	 */
	static final int BAND1 = 0xFF12AB34, BAND2 = 0xFF3456CD;
	Trip trip;

	@After
	public void end() {
		if (trip != null)
			trip.close();
	}

	@Test
	public void speedShowsInItsBandColourAndCrossingALimitPlaysItsTone() throws Exception {
		List<ShadowMediaPlayer> tones = new ArrayList<>();
		// Every player reports a 500 ms length, so the one-second advance after a fix is long
		// enough for a tone to reach the completed state.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> tones.add(shadow));
		// Limit 1 at 50 km/h uses tone index 0 and limit 2 at 80 km/h uses tone index 1; the
		// asserts below tie these to arpeggio_ascending and scale_ascending.
		trip = Trip.open("speedLimit1OnOffPref", true, "speedLimit1Pref", "50", "speedLimit1ColorPref", BAND1, "speedLimit1RingTonePref", 0,
				"speedLimit2OnOffPref", true, "speedLimit2Pref", "80", "speedLimit2ColorPref", BAND2, "speedLimit2RingTonePref", 1);
		View gauge = trip.screen.findViewById(ViewIds.speedometerView);

		trip.record().fix(0, 15, 200, 1);
		assertEquals(BAND1, GPSManager.getInstance().getSpeedValue().getColor());
		assertTrue("54 km/h drawn in band 1", pixels(gauge, BAND1) > 0);
		assertTrue("a first reading above a limit plays nothing", tones.isEmpty());

		// Dropping to 36 km/h, under both limits, brings back the plain text colour and leaves no
		// band-1 pixels.
		trip.fix(0, 10, 200, 1);
		assertEquals(SpeedometerSettings.getSpeedometerTextColor(), GPSManager.getInstance().getSpeedValue().getColor());
		assertEquals(0, pixels(gauge, BAND1));

		// The two fixes take the speed from 36 to 90 km/h, and then to 93.6 km/h.
		trip.fix(0, 25, 200, 1).fix(0, 26, 200, 1);
		assertTrue("90 km/h drawn in band 2", pixels(gauge, BAND2) > 0);
		assertEquals("36 to 90 km/h crosses both limits once; 93.6 crosses none", 2, tones.size());
		assertEquals(RawIds.arpeggio_ascending, tones.get(0).getSourceResId());
		assertEquals(RawIds.scale_ascending, tones.get(1).getSourceResId());
		assertEquals("played through", ShadowMediaPlayer.State.PLAYBACK_COMPLETED, tones.get(1).getState());
	}

	@Test
	public void speedAndDistanceAreSpokenAtTheirFrequenciesAndALimitCanSpeakTheSpeed() throws Exception {
		// Languages must be registered with the shadow, or setting one fails.
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		trip = Trip.open("speechSpeedPref", true, "speechSpeedFreqPref", "10", "speechDistancePref", true, "speechDistanceFreqPref", "30",
				"speedLimit1OnOffPref", true, "speedLimit1Pref", "50", "speedLimit1RingTonePref", Integer.MAX_VALUE).start();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow does not call the init listener itself, so success is reported here before
		// anything can be spoken.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

		// 10 s after the start nothing is due; at 21 s the speed is, at 32 s speed and distance
		trip.fix(0, 10, 200, 11).fix(0, 10, 200, 11).fix(0, 15, 200, 0);
		// Each announcement is two entries: the label with a trailing space, then the number. The
		// final bare "54" follows the 15 m/s fix that crosses the 50 km/h limit. Distance reads 0
		// because every fix is at the same point.
		String speed = AppStrings.getString(StringIds.speedLabel2) + " ";
		assertEquals(Arrays.asList(speed, "36", speed, "36", AppStrings.getString(StringIds.distanceLabel2) + " 0", "54"),
				shadowOf(tts).getSpokenTextList());
	}

	@Test
	public void speechKeepsTheDeviceLanguageWhenItsCountryIsInstalled() throws Exception {
		Locale before = Locale.getDefault();
		// The default locale is JVM-wide, so it is restored in finally and does not leak into
		// later tests.
		Locale.setDefault(Locale.UK);
		try {
			ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
			trip = Trip.open("speechSpeedPref", true).start();
			TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
			shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
			assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
		} finally {
			Locale.setDefault(before);
		}
	}

	/** Pixels of exactly this colour in the view as drawn now. */
	private static int pixels(View view, int color) {
		// Draws the view at its current laid-out size into a fresh bitmap; real drawing needs the
		// native graphics mode the class sets.
		Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bm));
		int count = 0;
		for (int x = 0; x < bm.getWidth(); x++)
			for (int y = 0; y < bm.getHeight(); y++)
				if (bm.getPixel(x, y) == color)
					count++;
		return count;
	}
}
