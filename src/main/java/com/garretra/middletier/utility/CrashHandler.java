/*
 * Builds a plain-text crash report in uncaughtException from the Throwable and from values
 * captured when the handler was constructed, then appends it to the file from getErrorFile. The
 * report runs in fixed sections: exception and app details, the stack trace, the direct cause if
 * there is one, device and screen details, and firmware. getErrorFile is static and needs only a
 * Context, so the same path can be found without a handler instance. The constructor must get a
 * non-null defaultHandler and Context, because uncaughtException uses both unconditionally.
 */
package com.garretra.middletier.utility;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * Appends a crash report to the app's error file and then passes the
 * exception on to the previous handler.
 */
public class CrashHandler implements UncaughtExceptionHandler {

	protected String versionName="";
	protected String packageName="";
	protected UncaughtExceptionHandler defaultHandler;
	protected DisplayMetrics metrics;
	protected int densityDpi;
	protected boolean alwaysFinish;
	protected Context context;

	public CrashHandler(int densityDpi, DisplayMetrics metrics,
			String versionName, String packageName,
			UncaughtExceptionHandler defaultHandler, boolean alwaysFinish,
			Context context) {
		super();

		this.defaultHandler = defaultHandler;
		this.densityDpi = densityDpi;
		this.metrics = metrics;
		this.versionName = versionName;
		this.alwaysFinish = alwaysFinish;
		this.packageName = packageName;
		this.context = context;
	}

	public static File getErrorFile(Context context) {
		// The directory sits under the app's internal files directory, giving
		// files/error/error.txt. mkdirs is only tried when the directory is missing.
		File dirFile = new File(context.getFilesDir(), "error");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return new File(dirFile, "error.txt");
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StackTraceElement[] stackTrace = ex.getStackTrace();

		StringBuffer report = new StringBuffer(ex.toString() + "\r\n");
		report.append("\r\n");
		report.append("Version: ");
		report.append(this.versionName);
		report.append("\r\n");
		report.append("Package Name: ");
		report.append(this.packageName);
		report.append("\r\n");
		// alwaysFinish is captured at construction, so the report shows the setting as it was
		// then, not at crash time.
		report.append("Do not keep activities: " + Boolean.toString(this.alwaysFinish));
		report.append("\r\n");
		report.append("\r\n");
		// Field lines end in "\r\n", while section dividers end in "\n\n".
		report.append("--------- Stack trace ---------\n\n");

		for (int i = 0; i < stackTrace.length; i++) {
			report.append("    ");
			report.append("at " + stackTrace[i].toString());
			report.append("\r\n");
		}

		report.append("-------------------------------\n\n");

		// Only the direct cause is reported; the cause's own cause is not followed.
		if (ex.getCause() != null) {
			report.append("--------- Cause ---------\n\n");
			Throwable cause = ex.getCause();
			report.append(cause.toString());
			report.append("\r\n");
			report.append("\r\n");

			stackTrace = cause.getStackTrace();
			for (int i = 0; i < stackTrace.length; i++) {
				report.append("    ");
				report.append("at " + stackTrace[i].toString());
				report.append("\r\n");
			}

			report.append("-------------------------------\n\n");
		}

		// getting information of the phone
		report.append("--------- Device ---------\n\n");
		report.append("Brand: ");
		report.append(Build.BRAND);
		report.append("\r\n");
		report.append("Device: ");
		report.append(Build.DEVICE);
		report.append("\r\n");
		report.append("Model: ");
		report.append(Build.MODEL);
		report.append("\r\n");
		report.append("ABI: ");
		report.append(Build.CPU_ABI);
		report.append("\r\n");
		report.append("ABI2: ");
		report.append(Build.CPU_ABI2);
		report.append("\r\n");
		report.append("Metric: ");

		// Only the four listed density buckets get a label. Any other value, such as 480, adds no
		// label and only the raw metrics below. For 240 with 720x1280 metrics, the line reads
		// "HDPI 720x1280  240dpi".
		switch (this.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			report.append("LDPI ");
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			report.append("MDPI ");
			break;
		case DisplayMetrics.DENSITY_HIGH:
			report.append("HDPI ");
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			report.append("XHDPI ");
			break;
		}

		if (this.metrics != null) {
			report.append(String.valueOf(this.metrics.widthPixels) + "x"
					+ String.valueOf(this.metrics.heightPixels) + "  "
					+ String.valueOf(this.metrics.densityDpi) + "dpi");
		}
		
		report.append("\r\n");
		report.append("Id: ");
		report.append(Build.ID);
		report.append("\r\n");
		report.append("Product: ");
		report.append(Build.PRODUCT);

		report.append("\r\n");

		report.append("-------------------------------\n\n");

		// getting information of the firmware

		report.append("--------- Firmware ---------\n\n");
		report.append("SDK: ");
		report.append(Build.VERSION.SDK);

		report.append("\r\n");

		report.append("Release: ");
		report.append(Build.VERSION.RELEASE);
		report.append("\r\n");

		report.append("Incremental: ");
		report.append(Build.VERSION.INCREMENTAL);
		report.append("\r\n");

		report.append("-------------------------------\n\n");

		// write stack trace to a file.
		FileWriter out = null;
		try {

			// File.length() is 0 for a file that does not exist yet, so the first report is always
			// written. Once the file is at or above the limit, new reports are dropped, but the
			// exception still reaches the previous handler.
			File file = getErrorFile(context);

			// only append while the file is below the size limit
			if (file.length() < 2000000) {
				
				out = new FileWriter(file, true);
				out.write(report.toString());
				out.close();
			}

		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// This also runs after the close on the success path, where closing again has no
			// effect. It matters when write throws and leaves the writer open.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}

		// Hand the exception on to the previous handler.
		defaultHandler.uncaughtException(thread, ex);

	}
}
