/*
 * Drives the statistics screen's export and e-mail buttons against a stored three-point trip, then
 * parses the files they write with a namespace-aware DOM parser to check what they contain. Each
 * test sets the external storage state first, because that decides whether anything is written at
 * all. openTrip must then run, since it saves the trip, opens the statistics screen and sets the
 * description the exports carry. chooseFormat presses a button, picks GPX or KML in the format
 * dialog and confirms. onlyFile finds the result by its track-export- prefix and suffix under the
 * export directory.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.TimeFormat;

import java.io.File;
import java.io.FileWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Export of a trip's track as GPX or KML from the statistics screen, to a file or by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
	/**
	 * Each row holds seconds after the trip start, a value passed through as given, latitude,
	 * longitude, altitude and distance in metres, in the order openTrip hands them to
	 * StoredTrip.point. Altitude and distance differ in every row so the ele check can tell them
	 * apart, and the last distance, 1250, equals trip.distance.
	 */
	private static final double[][] POINTS = { { 0, 10, 48.85837, 2.294481, 35, 0 }, { 60, 12, 48.86, 2.3, 36.5, 600 },
			{ 120, 0, 48.861, 2.335, 40, 1250 } };

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openTrip and read by the name and time assertions; it stays zero until openTrip runs.
	 */
	private long start;

	private StatisticsActivity openTrip(String description) throws Exception {
		SpeedometerActivity main = StoredTrip.openMainScreen();
		// Unit 0 gives the kilometre summary that the e-mail test expects ("1.25 km" for 1250 m).
		StoredTrip.setUnit(0);
		// The trip starts one hour into the month and lasts 600000 ms, which is the ten minutes
		// that the KML description's "Total time 00:10:00" checks.
		start = StoredTrip.monthStart() + 3600000;
		StoredTrip trip = new StoredTrip(start, start + 600000);
		trip.distance = 1250;
		for (double[] p : POINTS) {
			trip.point((int) p[0], (float) p[1], p[2], p[3], (float) p[4], 90, (float) p[5]);
		}
		trip.save(app);
		StatisticsActivity s = StoredTrip.openStatistics(main, 0);
		((EditText) s.findViewById(ViewIds.editTextDescription)).setText(description);
		return s;
	}

	private static File exportDir() {
		// Resolved against whatever root the shadow environment reports, so the tests and the path
		// the screen shows agree.
		return new File(Environment.getExternalStorageDirectory(), "aaspeedometer/trackdata");
	}

	private static File onlyFile(File dir, String suffix) {
		// The suffix filter lets a GPX and a KML export sit in one directory and be counted apart;
		// the assertion fails if the export wrote none or several.
		File[] files = dir.listFiles((d, name) -> name.startsWith("track-export-") && name.endsWith(suffix));
		assertEquals(1, files.length);
		return files[0];
	}

	private static AlertDialog chooseFormat(StatisticsActivity s, int button, boolean kml) {
		s.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checks that the format dialog really opened before a choice is made in it.
		assertEquals(AppStrings.getString(StringIds.select_file_format), shadowOf(dialog).getMessage().toString());
		// When kml is false the dialog's default choice, GPX, is left as it is.
		if (kml) {
			((RadioButton) dialog.findViewById(ViewIds.radioKML)).setChecked(true);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the file, the follow-up dialog or the toast exists
		// before the caller looks.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private static Document read(File file) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Without this, getNamespaceURI returns null and the GPX and KML namespace checks could
		// not pass.
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(file);
	}

	private static String first(Element e, String tag) {
		// Takes the first match anywhere below e in document order; a missing tag makes item(0)
		// null and throws.
		return e.getElementsByTagName(tag).item(0).getTextContent();
	}

	@Test
	public void exportWritesTheTrackAsGpxOrKmlAndShowsWhere() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The apostrophe, angle brackets and ampersand must survive XML escaping and come back
		// unchanged from the parser.
		StatisticsActivity s = openTrip("Tom's <tour> & more");
		chooseFormat(s, ViewIds.buttonExport, false);
		File file = onlyFile(exportDir(), ".gpx");
		// After an export, the latest alert is the one that reports where the file was written.
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(shown, shown.contains(exportDir().getAbsolutePath() + "/" + file.getName()));
		Element gpx = read(file).getDocumentElement();
		assertEquals("http://www.topografix.com/GPX/1/1", gpx.getNamespaceURI());
		// The GPX's first name is the start and end times joined by a hyphen, while the trk
		// element's own name carries the description.
		assertEquals(TimeFormat.formatDateTime(start) + "-" + TimeFormat.formatDateTime(start + 600000), first(gpx, "name"));
		assertEquals("Tom's <tour> & more", first((Element) gpx.getElementsByTagName("trk").item(0), "name"));
		NodeList points = gpx.getElementsByTagName("trkpt");
		assertEquals(POINTS.length, points.getLength());
		for (int i = 0; i < POINTS.length; i++) {
			Element p = (Element) points.item(i);
			assertEquals(POINTS[i][2], Double.parseDouble(p.getAttribute("lat")), 1e-9);
			assertEquals(POINTS[i][3], Double.parseDouble(p.getAttribute("lon")), 1e-9);
			assertEquals("altitude, not the distance", POINTS[i][4], Double.parseDouble(first(p, "ele")), 1e-6);
			// Row two, for example, is at 60 s, so its time must read start + 60000 ms in ISO UTC
			// form.
			assertEquals(TimeFormat.formatIsoUtc(start + (long) POINTS[i][0] * 1000), first(p, "time"));
		}

		// The KML export is written next to the earlier GPX one; the suffix in onlyFile keeps the
		// two apart.
		chooseFormat(s, ViewIds.buttonExport, true);
		Element kml = read(onlyFile(exportDir(), ".kml")).getDocumentElement();
		assertEquals("http://www.opengis.net/kml/2.2", kml.getNamespaceURI());
		assertEquals("Tom's <tour> & more", first(kml, "name"));
		NodeList marks = kml.getElementsByTagName("Placemark");
		// KML writes longitude before latitude, so the first point 48.85837, 2.294481 appears as
		// "2.294481,48.85837". Entries alternate name and coordinates for the start, end and track
		// placemarks, and the track lists all three points separated by spaces.
		String[] texts = { "Start point", "2.294481,48.85837", "End point", "2.335,48.861", "Track",
				"2.294481,48.85837 2.3,48.86 2.335,48.861" };
		for (int i = 0; i < 3; i++) {
			assertEquals(texts[2 * i], first((Element) marks.item(i), "name"));
			assertEquals(texts[2 * i + 1], first((Element) marks.item(i), "coordinates").trim());
		}
		// The track placemark's description states the ten-minute duration set in openTrip.
		assertTrue(first((Element) marks.item(2), "description").contains("Total time 00:10:00\n"));
	}

	@Test
	public void emailSendsATempExportWithTheSummaryAndOldTempExportsGo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// E-mail exports go to this temp subdirectory, which the screen prunes.
		File temp = new File(exportDir(), "temp");
		temp.mkdirs();
		File old = new File(temp, "track-export-old.kml");
		File recent = new File(temp, "track-export-recent.kml");
		for (File f : new File[] { old, recent }) {
			// Empty files are enough, because only their ages matter.
			new FileWriter(f).close();
		}
		// A day is 86,400,000 ms. Eleven and nine days old straddle the ten-day limit the screen
		// applies when it opens.
		long day = 24 * 3600000L;
		old.setLastModified(System.currentTimeMillis() - 11 * day);
		recent.setLastModified(System.currentTimeMillis() - 9 * day);

		StatisticsActivity s = openTrip("Morning ride");
		assertFalse("exports older than 10 days are removed on opening", old.exists());
		assertTrue(recent.exists());
		// Removes the surviving stale file so temp holds only what the e-mail writes.
		recent.delete();
		chooseFormat(s, ViewIds.buttonEmail, false);

		File file = onlyFile(temp, ".gpx");
		// The chooser wraps the send intent that carries the message.
		Intent chooser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals("Morning ride", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is the screen's summary text, which shows the 1250 m distance as 1.25 km.
		assertEquals(s.summaryText, send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(s.summaryText.contains("Total distance 1.25 km\n"));
		// The attachment is the temp GPX file itself, passed by file URI.
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(3, read(file).getElementsByTagName("trkpt").getLength());
	}

	@Test
	public void withoutStorageNothingIsWrittenAndTheUserIsTold() throws Exception {
		// With storage removed, both buttons must toast instead of writing anything.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		StatisticsActivity s = openTrip("Ride");
		chooseFormat(s, ViewIds.buttonExport, false);
		assertEquals(app.getString(StringIds.sdCardUnavailable), ShadowToast.getTextOfLatestToast());
		// The reset keeps the second assertion from passing on the first toast.
		ShadowToast.reset();
		chooseFormat(s, ViewIds.buttonEmail, false);
		assertEquals(app.getString(StringIds.sdCardUnavailable), ShadowToast.getTextOfLatestToast());
		// The export directory is never created and the e-mail starts no activity.
		assertFalse(exportDir().exists());
		assertNull(shadowOf(s).getNextStartedActivity());
	}
}
