/*
 * Common base for the map screens. onCreate and onConfigurationChanged both reapply the language
 * stored in SpeedometerSettings through setLocale, so strings follow the app setting rather than
 * the device. initAds finds its containers with findViewById, so it only works once the activity's
 * layout is set. The AdView it may create is then paused and resumed with the activity. The other
 * helpers query LocationManager and PackageManager for subclasses.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretra.aaspeedometer.data.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.maps.MapActivity;

import java.util.Locale;

/**
 * Base for map screens: applies the language from settings, adds a banner ad, and provides GPS and
 * package checks.
 */
public abstract class BaseAdMapActivity extends MapActivity {

    /**
     * The ad view.
     */
    protected AdView adView;

    /**
     * Outer ad container found by initAds; it stays null before initAds runs or when the layout
     * has no view with that id.
     */
    protected RelativeLayout adLayout;

    /**
     * The iv toolbar.
     */
    protected ImageButton toolbarButton;

    /**
     * Inits the ads.
     */
    protected void initAds() { // NOPMD
        // When the speedometer and compass are both disabled, the whole ad area is hidden. If the
        // layout is missing, this step is skipped.
        adLayout = (RelativeLayout) findViewById(ViewIds.layoutAd);
        if (this.adLayout != null
                && !com.garretra.aaspeedometer.data.SpeedometerSettings.enableSpeedometer
                && !com.garretra.aaspeedometer.data.SpeedometerSettings.enableCompass) {
            this.adLayout.setVisibility(View.GONE);
            return;
        }

        // The banner is only built when the speedometer is enabled. Otherwise adView stays null,
        // which onPause and onResume allow for.
        if (!com.garretra.aaspeedometer.data.SpeedometerSettings.enableSpeedometer)
            return;

        // Inner layout that receives the banner; when it is absent no AdView is created, so adView
        // stays null and the lifecycle methods skip it.
        final LinearLayout adViewLayout = (LinearLayout) findViewById(ViewIds.layoutAds);

        if (adViewLayout != null) {
            adView = new AdView(this);
            // Size and unit id are set before loadAd, which the ads library needs before it can
            // make a request.
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AppConfig.bannerAdUnitId);
            adViewLayout.addView(adView);
            // Requests from the emulator are marked as test requests; the builder adds nothing
            // else to the request.
            AdRequest adRequest =
                    new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Returns true when GPS is off, after opening the location settings screen. False means GPS is
     * on and nothing is started.
     */
    protected boolean checkGpsEnabled(LocationManager locationManager) {
        if (!locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER)) {

            Intent myIntent = new Intent(
                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // startActivity returns at once, so true only means the settings screen was opened,
            // not that the user turned GPS on.
            startActivity(myIntent);

            return true;
        }
        return false;
    }

    /**
     * Substring match: true if any activity name in the package contains activityName. An unknown
     * package gives false.
     */
    protected boolean hasActivity(String packageName,
                                  String activityName) {
        PackageManager pm = getApplicationContext().getPackageManager();
        PackageInfo info = null;

        // GET_ACTIVITIES fills info.activities; an unknown package throws NameNotFoundException,
        // which is swallowed and leaves info null.
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) { // NOPMD
        }

        // A package that declares no activities can have a null array, so both checks lead to
        // false.
        if (null == info || null == info.activities) {
            return false;
        }

        // Example: activityName "Main" matches an entry named "a.b.MainActivity", as it matches
        // any name that contains it.
        for (int i = 0; i < info.activities.length; i++) {
            if (info.activities[i].name.contains(activityName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * languageCode must not be null, since equals is called on it; any code other than "-1", zh_TW
     * or zh_CN becomes a language-only locale.
     */
    public void setLocale(String languageCode) {
        Locale locale = null;
        // "-1" selects the device default locale.
        if (languageCode.equals("-1")) {
            locale = Locale.getDefault();
        } else {
            locale = new Locale(languageCode);
            // new Locale treats the whole code as a language, so zh_TW and zh_CN are mapped to the
            // region locales here.
            if (languageCode.equals("zh_TW")) {
                locale = Locale.TAIWAN;
            } else if (languageCode.equals("zh_CN")) {
                locale = Locale.CHINA;
            }
        }


        final Resources res = getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        final Configuration conf = res.getConfiguration();


        // Changes the shared resource configuration in place, so strings loaded afterwards use
        // this locale.
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

    }

    /**
     * Unlike hasActivity, this only asks whether the package is known; the activity list fetched
     * with the flag is not looked at.
     */
    protected boolean isPackageInstalled(String packagename) {
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen language so a configuration change does not leave the system locale
        // in place.
        setLocale(com.garretra.aaspeedometer.data.SpeedometerSettings.getLanguage());
    }


    /* (non-Javadoc)
     * @see com.google.android.maps.MapActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super so views inflated later in onCreate use the chosen language.
        setLocale(com.garretra.aaspeedometer.data.SpeedometerSettings.getLanguage());
    }

    /* (non-Javadoc)
     * @see com.google.android.maps.MapActivity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // adView is null when initAds created no banner.
        if (adView != null) {
            adView.pause();
        }
    }

    /* (non-Javadoc)
     * @see com.google.android.maps.MapActivity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Same null guard as onPause, for screens where initAds created no banner.
        if (adView != null) {
            adView.resume();
        }
    }
}
