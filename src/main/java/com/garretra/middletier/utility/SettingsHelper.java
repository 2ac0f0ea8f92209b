/*
 * Reads and writes string values in one private preferences file, and reads the system
 * ALWAYS_FINISH_ACTIVITIES setting.
 */
package com.garretra.middletier.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class SettingsHelper {
	/**
	 * Writes to the "GarreTraPrefs" file, not the default preferences. A null value removes the
	 * key.
	 */
	public static void setPreference(Context context, String name, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
			      "GarreTraPrefs", Context.MODE_PRIVATE);
			   SharedPreferences.Editor editor = prefs.edit();
			   if (value == null) {
			      editor.remove(name).commit();
			   } else
			   {
			      editor.putString(name, value);
			      // commit() writes synchronously before returning.
			      editor.commit();
			   }
	}

	
	public static boolean isAlwaysFinishActivities(Context context) {
		   // The value is 0 when the setting is absent, so a missing setting reads as false.
		   int flag = Settings.System.getInt(
				                             context.getContentResolver(),
				                             Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
				   return (flag != 0);
	}
	
	public static String getPreference(Context context, String name,
		      String defaultValue)
		   {
		   SharedPreferences prefs =  context.getSharedPreferences(
			        "GarreTraPrefs", Context.MODE_PRIVATE);
		     String value = prefs.getString(name, defaultValue);
		     // Falls back to defaultValue when the lookup yields null, so null is returned only
		     // when defaultValue itself is null.
		     if (value == null)
		         return defaultValue;
		     else
		         return value;
		   }


}
