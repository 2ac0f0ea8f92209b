/*
 * Caches Resources in a static field for string lookups by id; init must run before getString,
 * which otherwise dereferences a null field.
 */
package com.garretra.middletier.text;

import android.content.Context;
import android.content.res.Resources;

public class AppStrings {
	private static Resources resources;
	
	public static String getString(int id) {
		String s = resources.getString(id);
		// A null result becomes an empty string, so callers need no null check.
		if(s==null){
			s = "";
		}
		
		return s;
	}
	
	public static void init(Context context) {
		resources = context.getResources();
	}

}
