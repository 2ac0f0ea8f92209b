/*
 * Preference screen that applies the app's chosen language before loading its entries and again on
 * each configuration change, then reloads SpeedometerSettings when it closes.
 */
package com.garretra.aaspeedometer;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

import java.util.Locale;

public class LocalizedPreferenceActivity extends PreferenceActivity {

	/**
	 * Maps a language setting to a Locale and writes it into this activity's resource
	 * configuration; "-1" means the device default, and the two Chinese codes are replaced by the
	 * region-specific constants.
	 */
	public void setLocale(String lang)
	{        
			
		Locale locale;
	
		if (lang.equals("-1"))
	        locale = Locale.getDefault();
		else
		{ 	
			locale = new Locale(lang);        
			
			// new Locale("zh_TW") would keep the whole string as a language with no country, so
			// the two region forms are set explicitly.
			if (lang.equals("zh_TW"))
			{
				locale = Locale.TAIWAN;
			}
			else if (lang.equals("zh_CN"))
			{
				locale = Locale.CHINA;
			}
			
		}		
		        
	    Resources resources = this.getResources();
	    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
	    Configuration config = resources.getConfiguration();
	    config.locale = locale;
	    resources.updateConfiguration(config, displayMetrics);
	    
	}


	public void finish()
    {
    	super.finish();
    	
    	// Runs after super.finish so that values edited on this screen are read back into
    	// SpeedometerSettings.
    	SpeedometerSettings.loadSettings();
		    	    	
    }
    
    
    @Override
    public void onConfigurationChanged(Configuration config) 
    {
      super.onConfigurationChanged(config);
      setLocale(SpeedometerSettings.getLanguage());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
      super.onCreate(savedInstanceState);
      setLocale(SpeedometerSettings.getLanguage());
      
      addPreferencesFromResource(PreferenceXmlIds.preferences);
      
      PreferenceCategory generalCategory = (PreferenceCategory) findPreference("generalCategory");
      
    }
    

}
