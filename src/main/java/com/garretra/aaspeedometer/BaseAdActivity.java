/*
 * Applies the language stored in SpeedometerSettings to the app's resources in onCreate and again
 * on every configuration change. It also sets up the banner ad area and offers a GPS check that
 * can open the system location settings. Subclasses must call setupAds after setContentView,
 * because it looks its views up by id. onPause and onResume forward to the AdView only when
 * setupAds has created one.
 */
package com.garretra.aaspeedometer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class BaseAdActivity extends Activity{
	protected AdView adView;
	protected LinearLayout adLayout;
	protected Button upgradeButton;
	
	/**
	 * If the ad layout exists and enableSpeedometer is off, the whole ad area is hidden and
	 * nothing else happens. Otherwise the upgrade button gets a listener, and only when
	 * enableSpeedometer is on is a banner AdView built, added to layoutAds and loaded.
	 */
	protected void setupAds(){
		adLayout = (LinearLayout)this.findViewById(ViewIds.layoutAd);
        if(adLayout!=null && !SpeedometerSettings.enableSpeedometer){
        	adLayout.setVisibility(View.GONE);
        }else{
        	upgradeButton = (Button)this.findViewById(ViewIds.buttonUpgrade);
        	if(upgradeButton!=null){
        		upgradeButton.setOnClickListener(new UpgradeClickListener(this));
        	}
        	if(SpeedometerSettings.enableSpeedometer){
        		LinearLayout adsLayout = (LinearLayout)this.findViewById(ViewIds.layoutAds);
            	if(adsLayout!=null){
            		adView = new AdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(AppConfig.bannerAdUnitId);
                    adsLayout.addView(adView);

                    // Adding the emulator as a test device means an emulator receives test ads
                    // instead of live ones.
                    AdRequest request = new AdRequest.Builder()
    			    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    			    .build();
		                
                    adView.loadAd(request);
            	}
        	}
        }
	}
	
	public void setLocale(String lang){
		Locale myLocale;
		// "-1" selects the device default. "zh_TW" and "zh_CN" are mapped to the Taiwan and China
		// locales, because new Locale(lang) would treat the whole string as a language code.
		if(lang.equals("-1")){
			myLocale = Locale.getDefault();
		}else{
			 myLocale = new Locale(lang);
			 if(lang.equals("zh_TW")){
				 myLocale = Locale.TAIWAN;
			 }
			 else if(lang.equals("zh_CN")){
				 myLocale = Locale.CHINA;
			 }
		}
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// Changing the shared Resources configuration affects strings loaded afterwards. Running
		// this in onCreate before a subclass inflates its layout is what gives the layout the
		// chosen language.
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}
	
	
	/**
	 * Returns true when the gps provider is off and the location-source settings screen was
	 * opened, and false when GPS is already on. The result means "settings shown", not "GPS
	 * enabled".
	 */
	protected boolean ensureGpsEnabled(LocationManager locationManager){
		boolean gpsEnabled = locationManager.isProviderEnabled("gps");
		if(!gpsEnabled){
			Intent showGPSSettingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			this.startActivity(showGPSSettingsIntent);
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration conf){
		super.onConfigurationChanged(conf);
    	String lang = SpeedometerSettings.getLanguage();
    	this.setLocale(lang);
	}
	
	@Override
	public void onCreate(Bundle instance){
		super.onCreate(instance);
		String lang = SpeedometerSettings.getLanguage();
		this.setLocale(lang);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// adView stays null unless setupAds found layoutAds with enableSpeedometer on, so both
		// lifecycle hooks must check it.
		if(adView!=null){
			this.adView.pause();
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if(adView!=null){
			this.adView.resume();
		}
	}
}
