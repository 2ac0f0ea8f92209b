/*
 * Robolectric tests for the database screen's export and import buttons, which copy the live
 * database at AppConfig.dbPath to the backup file at AppConfig.dbFile and back again. Every test
 * starts with location permissions granted, external storage mounted and no backup file. It then
 * compares the bytes or lengths of the two files and reads the toasts and dialogs shown. Refusals
 * are checked for two cases: a created GPSManager service and the edition launched through
 * HomeActivity.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.home.HomeActivity;
import com.garretra.aaspeedometer.startup.StartupActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DatabaseBackupTest {

	/**
	 * Shared by all tests and deleted before each one.
	 */
	private final File backup = new File(AppConfig.dbFile);

	@Before
	public void noBackupYet() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Removes any backup an earlier test left, so each test starts without one.
		backup.delete();
	}

	/** Opens the database screen from the main screen's database button. */
	private static DatabaseActivity openDatabaseScreen(Class<? extends SpeedometerActivity> launcher) throws Exception {
		SpeedometerActivity main = MainScreen.open(launcher).get();
		main.databaseButton.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DatabaseActivity.class, intent).setup().get();
	}

	/**
	 * Clicks a button of the newest dialog and idles the main looper, so the click's result, such
	 * as a toast, exists before the caller asserts.
	 */
	private static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void backsUpAndRestoresTheDatabase() throws Exception {
		DatabaseActivity a = openDatabaseScreen(StartupActivity.class);
		DatabaseHelper db = new DatabaseHelper(a);
		// A row written before the export has to come back after the import.
		db.insertNameValuePair("kept", "1");

		a.findViewById(ViewIds.imageButtonExportDB).performClick();
		assertEquals(a.getString(StringIds.exportSuccessful), ShadowToast.getTextOfLatestToast());
		// The backup is compared byte for byte with the live database file.
		assertArrayEquals(Files.readAllBytes(new File(AppConfig.dbPath).toPath()), Files.readAllBytes(backup.toPath()));

		db.insertNameValuePair("later", "2");
		a.findViewById(ViewIds.imageButtonImportDB).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getString(StringIds.importSuccessful), ShadowToast.getTextOfLatestToast());
		assertEquals("1", db.getNameValuePairValue("kept"));
		// The row added after the backup is gone, which shows the import replaced the database
		// rather than merging into it.
		assertNull(db.getNameValuePairValue("later"));
	}

	@Test
	public void backupAsksBeforeOverwritingAndIsRefusedWhileTracking() throws Exception {
		DatabaseActivity a = openDatabaseScreen(StartupActivity.class);
		// A three-byte file makes the old backup easy to tell apart from a real copy by its
		// length.
		Files.write(backup.toPath(), new byte[] { 1, 2, 3 });

		a.findViewById(ViewIds.imageButtonExportDB).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("cancel keeps the old backup", 3, backup.length());
		a.findViewById(ViewIds.imageButtonExportDB).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(new File(AppConfig.dbPath).length(), backup.length());

		backup.delete();
		// With GPSManager created, export and import are both expected to refuse with the same
		// toast.
		ServiceController<GPSManager> gps = Robolectric.buildService(GPSManager.class).create();
		try {
			a.findViewById(ViewIds.imageButtonExportDB).performClick();
			assertEquals(a.getString(StringIds.speedometerNeedStop2), ShadowToast.getTextOfLatestToast());
			assertFalse(backup.exists());
			// Both toasts carry the same text, so only a rising count proves the import showed a
			// new one.
			int toasts = ShadowToast.shownToastCount();
			a.findViewById(ViewIds.imageButtonImportDB).performClick();
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(a.getString(StringIds.speedometerNeedStop2), ShadowToast.getTextOfLatestToast());
		} finally {
			// Destroyed in finally so the service does not carry over into later tests.
			gps.destroy();
		}
	}

	@Test
	public void restoreIsRefusedInTheLiteEditionAndFailsWithoutBackup() throws Exception {
		DatabaseActivity lite = openDatabaseScreen(HomeActivity.class);
		lite.findViewById(ViewIds.imageButtonImportDB).performClick();
		assertEquals(lite.getString(StringIds.full_version_feature),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);

		DatabaseActivity full = openDatabaseScreen(StartupActivity.class);
		// No backup exists here, so the failed import has to leave the database at this size.
		long size = new File(AppConfig.dbPath).length();
		full.findViewById(ViewIds.imageButtonImportDB).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(full.getString(StringIds.importUnsuccessful), ShadowToast.getTextOfLatestToast());
		assertEquals(size, new File(AppConfig.dbPath).length());
	}
}
