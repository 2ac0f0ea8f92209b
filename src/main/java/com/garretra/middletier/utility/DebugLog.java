package com.garretra.middletier.utility;

import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DebugLog {
	public static boolean enabled = true;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();
	/**
	 * Collapses a doubled slash when the storage path ends in "/". For example, "/sdcard/" gives
	 * "/sdcard/garretra/debug".
	 */
	public static final String debugDir = (externalStorageDir+"/garretra/debug").replace("//", "/");
	public static final String debugFile = debugDir+"/debug.txt"; 
	
	/**
	 * Writes to Log.e only while enabled is true.
	 */
	public static void logError(String tag, String msg) {
		if (enabled) Log.e(tag, msg);
	}
}
