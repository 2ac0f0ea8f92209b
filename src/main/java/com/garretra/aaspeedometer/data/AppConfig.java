/*
 * Holds app-wide static settings and paths. backupDir is built once when the class loads, while
 * dbPath stays null until initPaths runs with a Context; initPaths also copies logEnabled into
 * DebugLog.
 */
package com.garretra.aaspeedometer.data;

import android.content.Context;
import android.os.Environment;

import com.garretra.aaspeedometer.RawIds;
import com.garretra.middletier.utility.DebugLog;
import com.garretra.middletier.utility.DrawingHelper;

import java.io.File;

public class AppConfig {

	public static int dataVersion = 1;
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static boolean devMode = false;
	public static boolean logEnabled = false;
	public static boolean showAds = true;

	public static String dbPath;
	public static String backupDir = Environment.getExternalStorageDirectory()
														.getAbsolutePath() + "/aaspeedometer/databasebackup";
	public static String dbFile = backupDir + "/aaspeedomter.db";
	public static String fontPath = "fonts/DigitalClock.ttf";
	public static String appKey = "YOUR_APP_KEY";
	public static int gridStep = 5;

	/**
	 * Maps indexes 0 to 6 to raw sound resource IDs, returns Integer.MIN_VALUE and
	 * Integer.MAX_VALUE unchanged, and returns -1 for any other index. For example, 2 gives
	 * octave_ascending and 7 gives -1.
	 */
	public static int getSoundResource(int index) {

		switch (index) {
			case Integer.MIN_VALUE:
			case Integer.MAX_VALUE:
				return index;

			case 0:
				return RawIds.arpeggio_ascending;

			case 1:
				return RawIds.scale_ascending;

			case 2:
				return RawIds.octave_ascending;

			case 3:
				return RawIds.arpeggio_variation;

			case 4:
				return RawIds.third_ascending;

			case 5:
				return RawIds.fifth_ascending;

			case 6:
				return RawIds.echo_ascending;

			default:
				return -1;
		}
	}

	public static void initPaths(Context ctx) {
		
		dbPath = ctx.getDatabasePath("aaspeedomter.db").getAbsolutePath();
		File f = new File(backupDir);
		if (!f.exists())
			f.mkdirs();

		// Rebuilt from backupDir, which gives the same value as the static initialiser.
		dbFile = backupDir + "/aaspeedomter.db";
		DebugLog.enabled = AppConfig.logEnabled;

		// Converts gridStep from dp to px in place, so a second call converts again. At density
		// 2, for example, 5 becomes 10 and then 20.
		gridStep = (int) DrawingHelper.dpToPx(gridStep, ctx);
	}

}
