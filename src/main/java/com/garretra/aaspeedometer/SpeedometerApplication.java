/*
 * Application subclass whose onCreate prepares process-wide state before any activity starts:
 * localized texts, settings labels, stored settings and file paths, in that order. It then
 * replaces the default uncaught-exception handler with a CrashHandler built from display, version
 * and developer-option details.
 */
package com.garretra.aaspeedometer;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.CrashHandler;

/**
 * Runs once per process before any screen: texts, labels, settings, paths and the crash handler.
 */
public class SpeedometerApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppStrings.init(this);
		SpeedometerSettings.initLabels(this);
		SpeedometerSettings.loadSettings();
		AppConfig.initPaths(this);

		// Stays empty when the lookup of the app's own package throws.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Reads the developer option that destroys each activity as it is left. An unset value
		// reads as 0, so the flag defaults to false.
		boolean alwaysFinish = Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
		// The previous default handler is read before it is replaced and handed to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(metrics.densityDpi, metrics, versionName,
				getPackageName(), Thread.getDefaultUncaughtExceptionHandler(), alwaysFinish, this));
	}
}
