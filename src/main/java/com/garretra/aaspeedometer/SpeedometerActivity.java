/*
 * Runs the main speedometer screen: it picks one of several display layouts, starts or rejoins the
 * GPSManager service, redraws the active view, and ends trips by saving or discarding their track.
 * A mode change goes through setViewMode, applyViewMode, the overridden setContentView, bindViews
 * and updateViewForMode, so every layout switch rebinds all buttons and views. A GPS start shows a
 * LoadingDialog that polls isComplete and then calls onComplete or onTimeout, and setListener
 * hands this activity to GPSManager while a session runs. onCreate runs integrity checks first,
 * and only when all pass does setUpScreen build the screen, handlers and one-second timers.
 * integrityOk then tells finish, onDestroy, onBackPressed, onRestart and onStop whether that state
 * exists, while viewMode, hudMode and instance are static and outlive a single activity object.
 */
package com.garretra.aaspeedometer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.SpeedReading;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.data.TripStats;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.ArcView;
import com.garretra.aaspeedometer.ui.CompassView2;
import com.garretra.aaspeedometer.ui.DigitalSpeedometerView;
import com.garretra.aaspeedometer.ui.GraphView;
import com.garretra.aaspeedometer.ui.SimpleSpeedometerView;
import com.garretra.aaspeedometer.ui.SpeedHudOverlay;
import com.garretra.aaspeedometer.ui.SpeedometerView;
import com.garretra.middletier.security.CaesarCipher;
import com.garretra.middletier.security.PackageVerifier;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.CompletionCheck;
import com.garretra.middletier.ui.DoNotShowAgainDialog;
import com.garretra.middletier.ui.EulaDialog;
import com.garretra.middletier.ui.HUDFrameLayout;
import com.garretra.middletier.ui.LoadingDialog;
import com.garretra.middletier.ui.LoadingListener;
import com.garretra.middletier.ui.MessageDialog;
import com.garretra.middletier.ui.MessageDialogs;
import com.garretra.middletier.ui.WhatsNewDialog;
import com.garretra.middletier.utility.AdHelper;
import com.garretra.middletier.utility.CrashHandler;
import com.garretra.middletier.utility.DialogUtil;
import com.garretra.middletier.utility.ExitActivity;
import com.garretra.middletier.utility.SettingsHelper;
import com.garretra.middletier.utility.StringUtil;
import com.garretra.middletier.utility.TimeFormat;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.ValidationException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Refreshable supplies refresh, CompletionCheck supplies isComplete and LoadingListener supplies
 * onComplete and onTimeout. startGpsFlow registers this activity as both the checker and the
 * callback of the GPS loading dialog.
 */
public class SpeedometerActivity extends BaseAdMapActivity implements
		Refreshable, CompletionCheck, LoadingListener {
	
	/**
	 * Root of the layout inflated last by the overridden setContentView. applyViewMode empties it
	 * and its parent before inflating the next layout.
	 */
	ViewGroup contentHolder;
	/**
	 * Holder in the map layout that receives the reused MapView. setupMapView detaches the map
	 * from the old holder first, because a view can have only one parent.
	 */
	HUDFrameLayout mapHudLayout;
	
	ImageView recordingIndicator;
	
	/**
	 * One of the MODE_ codes below. It is static, so a new activity object starts with the last
	 * mode until setUpScreen reads the saved selection from SpeedometerSettings.
	 */
	protected static int viewMode = 0;
	/**
	 * The mode codes are the values passed to SpeedometerSettings.setSelectedView and read back by
	 * getSelectedView. MODE_MAIN and MODE_SPEEDOMETER share activity_main and differ only in the
	 * avg/max arc. MODE_GRAPH and MODE_GRAPH2 share GraphView but use two layouts. MODE_ARC always
	 * forces landscape.
	 */
	private static int MODE_MAIN = 0;
	private static int MODE_DIGITAL = 1;
	static int MODE_COMPASS = 2;
	private static int MODE_MAP = 3;
	private static int MODE_SIMPLE = 4;
	static int MODE_GRAPH = 6;
	static int MODE_ARC = 5;
	static int MODE_GRAPH2 = 7;
	private static int MODE_SPEEDOMETER=8;

	/**
	 * Passed to each speed view's setHudMode and to mapHudLayout.setHud, and it picks the HUD
	 * button icon in bindViews.
	 */
	static boolean hudMode = false;

	/**
	 * Three distinct message codes. onTimeout posts msgGpsTimeout to gpsWarningHandler.
	 */
	static int msgUpdateControls = 135;
	static int msgUpdateStatus = 246;
	static int msgGpsTimeout = 177;

	/**
	 * The hh pattern gives a 12-hour clock with no am/pm marker, so 14:05:09 formats as 02:05:09.
	 */
	static SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss", Locale.US);

	static int colorGreen = -11086720;
	static int colorYellow = -207054;
	static int colorRed = -2084302;
	/**
	 * Starts at -1, a value no satellite count can take, and setViewMode puts it back to -1 on
	 * every mode change.
	 */
	static int lastSatelliteCount = -1;
	
	private static String licenseKey = "/OtIf82yyaifnAnUvK2W//PtOjl=";
	private static final byte[] saltBytes = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    
    /**
     * Set in onCreate before any integrity check, so it can point at an activity whose setUpScreen
     * never ran. onDestroy clears it only when the activity is finishing.
     */
    static SpeedometerActivity instance;
    /**
     * firstUseTime comes from the stored first-use record and releaseTime from the fixed calendar
     * day set in onCreate. The donate and upgrade checks run only when firstUseTime is later than
     * releaseTime.
     */
    private static long firstUseTime;
    private static long releaseTime;

	/**
	 * Compared against the current time in the isXPromptDue checks. While a value is 0, the
	 * difference to now exceeds 14 days, so that prompt counts as due.
	 */
	long lastRatePromptTime;
	long lastDonatePromptTime;
	long lastUpgradePromptTime;
	
	/**
	 * Created once in setupMapView and kept across layout switches, so the zoom the user picks and
	 * the overlay survive a switch back to the map.
	 */
	private MapView mapView;
	MapController mapController; 
	/**
	 * Created in setUpScreen only when enableSpeedometer is set. showInterstitialAd uses it only
	 * when ads are on and AdHelper reports a loaded ad.
	 */
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
    

	/**
	 * Looked up again in each updateViewForMode call, because every applyViewMode inflates fresh
	 * view instances.
	 */
	SpeedometerView speedometerView;
	DigitalSpeedometerView digitalSpeedometerView;
	CompassView2 compassView;
	GraphView graphView;
	SimpleSpeedometerView simpleSpeedometerView;
	ArcView arcView;

	/**
	 * Each timer fires every second from setUpScreen on. A java.util.Timer runs its tasks on its
	 * own background thread, not the UI thread. finish, onDestroy and exitApp cancel both timers.
	 */
	Timer controlsTimer;
	Timer statusTimer;
	
	LocationManager locationManager;
	/**
	 * Non-null only while the first fix is awaited. onTimeout dismisses the dialog and sets this
	 * back to null.
	 */
	LoadingDialog gpsProgressDialog;
	private boolean firstUse;
	private AESObfuscator licenseChecker;
	/**
	 * Receives msgGpsTimeout from onTimeout. It is created in setUpScreen, so it exists only on
	 * the path where all integrity checks passed.
	 */
	private Handler gpsWarningHandler;
	Handler uiHandler;
	
	ImageButton hudButton, settingsButton, fileButton, recordButton,
			stopButton, pauseButton, saveLocationButton, navigationButton, databaseButton,
			nightModeButton, menuOverflowButton, aboutButton, shareButton;
	ImageButton measureButton, lockButton, spinnerButton;

	AlertDialog alertDialog = null;
	
	long lastTickTime = 0;

	String logTag = "MainActivity";
	
	/**
	 * Keeps startGpsService from calling startService a second time. stopGpsService resets it.
	 */
	private boolean gpsServiceRunning = false;

	/**
	 * Only the first onComplete reinflates activity_main and rebinds the buttons. Later
	 * completions just set the view mode.
	 */
	private boolean needsViewRefresh = true;
	
	boolean pendingFlag=false;

	/**
	 * 0 saves a recorded track without asking, 2 asks with a remember-decision checkbox, and any
	 * other value discards the track. startGpsFlow reads it from
	 * SpeedometerSettings.getSessionSave.
	 */
	private int saveTrackChoice = 0;
	/**
	 * Records that onCreate added FLAG_KEEP_SCREEN_ON, so finish clears the flag only in that
	 * case.
	 */
	private boolean keepScreenOn = false;
	/**
	 * Limits the buttons hint to one showing per activity object. DoNotShowAgainDialog can also
	 * suppress it for good.
	 */
	private boolean buttonsHintShown = false;
	/**
	 * True while FLAG_FULLSCREEN is off. setFullscreenFlag and clearFullscreenFlag each act only
	 * when this says the flag is in the other state.
	 */
	private boolean normalWindowFlags = true;

	/**
	 * While true, applyViewMode leaves the requested orientation alone, except in MODE_ARC, and
	 * bindViews shows the lock-on icon.
	 */
	boolean lockedOrientation = false;

	/**
	 * Set from onActivityResult after the overlay permission screen returns, and read through
	 * isOverlayDenied.
	 */
	private boolean overlayDenied = false;

	/**
	 * While true, refresh skips redrawing. onCreate resets it to false.
	 */
	boolean paused = false;

	/**
	 * Becomes false as soon as any onCreate check fails. The lifecycle methods then skip
	 * everything that setUpScreen would have created, such as the timers.
	 */
	private boolean integrityOk = true;

	

	/**
	 * Detaches the reused MapView before setContentView inflates the map layout, then attaches it
	 * to the new holder. The map is created and zoomed to level 17 only the first time, so a later
	 * switch keeps the zoom the user chose.
	 */
	private void setupMapView() {
		if (mapHudLayout != null)
			mapHudLayout.removeView(mapView);

		setContentView(LayoutIds.activity_map);
	
		if (mapView == null) {
			mapView = new MapView(this, AppStrings.getString(StringIds.map_api_key));
			mapView.setClickable(true);
			mapController = mapView.getController();
			mapController.setZoom(17);
		}
		
		mapHudLayout=(HUDFrameLayout)findViewById(ViewIds.mapHolder);
		mapHudLayout.setHud(hudMode);
		// Index 0 puts the map first in the holder's child order, so the holder's other children
		// draw on top of it.
		mapHudLayout.addView(mapView,0);

		// checkLocationPermissions also requests the first missing permission. When it returns
		// false, the map keeps its current position until updateMapLocation moves it after a fix.
		if (checkLocationPermissions()){
			android.location.Location l = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (l != null) {
				moveMapTo(l.getLatitude(), l.getLongitude());
			}
		}
		mapView.setOnTouchListener(new SwipeTouchListener(this));
	}

	/**
	 * Moves the map only while GPSManager exists and reports a fix. In dev mode, a fix without a
	 * stored location falls back to a fixed test point.
	 */
	private void updateMapLocation() {
		mapHudLayout.setHud(hudMode);
		if (GPSManager.getInstance() != null
				&& GPSManager.getInstance().hasGpsFix()) {
			android.location.Location l = GPSManager.getInstance()
					.getLastLocation();
			if (l == null && AppConfig.devMode) {
				moveMapTo(44.99979331897742, -93.35898399353027);
			} else if (l != null) {
				moveMapTo(l.getLatitude(), l.getLongitude());
			}
		}

	}

	/**
	 * Only hudButton is null-checked. Every other button must be present in each layout, or this
	 * throws a NullPointerException.
	 */
	private void disableActionButtons() {
		if (hudButton != null)
			hudButton.setEnabled(false);
		settingsButton.setEnabled(false);
		fileButton.setEnabled(false);
		recordButton.setEnabled(false);
		stopButton.setEnabled(false);
		pauseButton.setEnabled(false);
		measureButton.setEnabled(false);
		saveLocationButton.setEnabled(false);
		spinnerButton.setEnabled(false);
		navigationButton.setEnabled(false);
		databaseButton.setEnabled(false);
		aboutButton.setEnabled(false);
		toolbarButton.setEnabled(false);
		shareButton.setEnabled(false);

	}

	final void enableActionButtons() {
		if (hudButton != null)
			hudButton.setEnabled(true);
		settingsButton.setEnabled(true);
		fileButton.setEnabled(true);
		recordButton.setEnabled(true);
		stopButton.setEnabled(true);
		pauseButton.setEnabled(true);
		measureButton.setEnabled(true);
		saveLocationButton.setEnabled(true);
		spinnerButton.setEnabled(true);
		navigationButton.setEnabled(true);
		databaseButton.setEnabled(true);
		aboutButton.setEnabled(true);
		toolbarButton.setEnabled(true);
		shareButton.setEnabled(true);

	}

	/**
	 * In portrait, the title and five action buttons are hidden and the overflow button takes
	 * their place. In landscape, the reverse applies.
	 */
	final void updateOrientationUi() {
		int orientation=getResources().getConfiguration().orientation;
		TextView titleTextView=(TextView)findViewById(ViewIds.textViewTitle);
		if (titleTextView!=null){
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
				titleTextView.setVisibility(View.GONE);
			else 
				titleTextView.setVisibility(View.VISIBLE);
			
		}
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			databaseButton.setVisibility(View.GONE);
			settingsButton.setVisibility(View.GONE);
			aboutButton.setVisibility(View.GONE);
			toolbarButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			menuOverflowButton.setVisibility(View.VISIBLE);

		} else {
			databaseButton.setVisibility(View.VISIBLE);
			settingsButton.setVisibility(View.VISIBLE);
			aboutButton.setVisibility(View.VISIBLE);
			toolbarButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			menuOverflowButton.setVisibility(View.GONE);

		}
		// enableLogging overrides both branches, so the upgrade button bound in bindViews stays
		// hidden in either orientation.
		if (SpeedometerSettings.enableLogging){
			toolbarButton.setVisibility(View.GONE);
		}
			

	}

	/**
	 * Checks are made in order, and the first that blocks ends the attempt. An unaccepted EULA
	 * only shows a toast, and the start path itself runs only when checkGpsEnabled returns false.
	 */
	final void startGpsFlow() {
		if (!isLocationPromptDueCheck())
			Toast.makeText(instance, AppStrings.getString(StringIds.agreeEULA),
					Toast.LENGTH_LONG).show();
		else if (!checkGpsEnabled(locationManager)) {

			// While the system's always-finish-activities developer option is on, the user is
			// asked to turn it off, and nothing starts.
			if (SettingsHelper.isAlwaysFinishActivities(this)){
				MessageDialogs md = new MessageDialogs(
						this);
				md.showMessageWithListener(null,
						AppStrings.getString(StringIds.turn_off_always_finish),
						AppStrings.getString(android.R.string.ok),
						new AlwaysFinishOffListener(this));
			} else if (!checkLocationPermissions()){
				//Handled by checkLocationPermissions
				pendingPermissionButton=recordButton;
			} else {
				// Only stop and pause stay enabled while the rest of the buttons wait for a fix or
				// for the rejoin below.
				disableActionButtons();

				stopButton.setEnabled(true);
				pauseButton.setEnabled(true);

				// The service is already running, for example when onCreate found it running, so
				// no loading dialog is shown. The screen attaches to the service at once and takes
				// the place of the floating window.
				if (GPSManager.isRunning()) {
					gpsServiceRunning = false;
					enableActionButtons();
					setViewMode(SpeedometerSettings.getSelectedView());
					hideButtonsLayout();
					GPSManager.getInstance().setListener(this);
					saveTrackChoice = SpeedometerSettings.getSessionSave();
					// gpsStartTime marks the start of the span that stopGpsService adds to the
					// stored total use time.
					gpsStartTime=System.currentTimeMillis();
					// A new screen (e.g. opened from the tracking notification) takes over from the
					// floating speed window, as onRestart does.
					GPSManager.getInstance().setOverlayEnabled(false);
					GPSManager.getInstance().requestOverlayHide();
				} else {
					// With this activity as both checker and callback, the dialog polls isComplete
					// and ends in onComplete once a fix exists, or in onTimeout when the 180
					// timeout runs out.
					gpsProgressDialog = new LoadingDialog(this);
					gpsProgressDialog.setTimeout(180);
					gpsProgressDialog.setChecker(this);
					gpsProgressDialog.setCallback(this);
					
					gpsProgressDialog.show(
							AppStrings.getString(StringIds.loadingGPS),
							new LoadingCancelListener(this));
					saveTrackChoice = SpeedometerSettings.getSessionSave();
					startGpsService();
					gpsStartTime=System.currentTimeMillis();
				}
			}
		}
	}
	
	/**
	 * Returns true once the EULA dialog no longer needs to be shown.
	 */
	private boolean isLocationPromptDueCheck(){
		EulaDialog sld=new EulaDialog(this);
		return !sld.shouldShow();
		
		
	}


	
	final void setFullscreenFlag() {
		WindowManager.LayoutParams wp = getWindow().getAttributes();
		// normalWindowFlags keeps this add and clearFullscreenFlag's removal from being applied
		// twice.
		if (normalWindowFlags) {
			// The OR adds only FLAG_FULLSCREEN, so flags already set, such as FLAG_KEEP_SCREEN_ON
			// from onCreate, are kept.
			wp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(wp);
			normalWindowFlags = false;
		}
	}

	
	private boolean checkLicense() {
		boolean ok = false;
		String licenseEncoded = null;
		
		
		String key = SettingsHelper.getPreference(this, "EFgtH&ujm", "");
		licenseEncoded = SettingsHelper.getPreference(this, "BT%f#$DFojM", "");
		
		String devId = android.provider.Settings.Secure.getString(
				this.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		licenseChecker = new AESObfuscator(saltBytes,
				PackageVerifier.readContextString(this), devId);

		if (!StringUtil.isNullOrEmpty(key) && !StringUtil.isNullOrEmpty(key)) {
			try {

				// A mismatch leaves ok false. So does a failed decode, which throws
				// ValidationException and is only printed.
				if (key.equals(licenseChecker.unobfuscate(licenseEncoded,
						licenseKey))) {
					// the license is valid
					ok = true;
				}
			} catch (ValidationException e) {
				
				e.printStackTrace();
			}
		}

		return ok;

	}

	/**
	 * True while no appUseStartDateTime record exists. getFirstUseTime writes that record on its
	 * first call.
	 */
	private boolean isFirstUse() {
		DatabaseHelper db = new DatabaseHelper(this);
		String startTime = db.getNameValuePairValue("appUseStartDateTime");
		return startTime == null;
	}

	final void showInterstitialAd() {
		if (AppConfig.showAds && AdHelper.isAdLoaded()) {
			interstitialAd.show();
			// Clearing the flag keeps the same loaded ad from being shown twice.
			AdHelper.setAdLoaded(false);
		}
	}

	/**
	 * Does nothing unless GPSManager exists and has recorded at least one point. Otherwise
	 * saveTrackChoice picks between asking, saving and discarding, and the ad is shown only on the
	 * two paths without a dialog.
	 */
	final void promptSaveTrack() {
		

		if (GPSManager.getInstance() != null
				&& GPSManager.getInstance().isPointRecorded()) {

			if (saveTrackChoice == 2) {

				// prompt to save
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				View v = View.inflate(this, LayoutIds.remember_decision_checkbox,
						null);
				CheckBox cb = (CheckBox) v
						.findViewById(ViewIds.checkbox);
				// The checkbox is also handed to both button listeners so they can read its state
				// when the user answers.
				cb.setOnCheckedChangeListener(new RememberDecisionListener(this));
				cb.setText(AppStrings.getString(StringIds.rememberDecision));
				// set dialog message
				alertDialogBuilder.setMessage(AppStrings						
								.getString(StringIds.saveTrackMessage));

				alertDialogBuilder.setView(v);
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder
						.setPositiveButton(AppStrings.getString(StringIds.yes),
								new SaveTrackYesListener(this, cb));
				alertDialogBuilder.setNegativeButton(
						AppStrings.getString(StringIds.no),
						new SaveTrackNoListener(this, cb));
			
                // create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			} else if (saveTrackChoice == 0) {
				saveTrip(true);
				showInterstitialAd();
			} else {
				saveTrip(false);
				showInterstitialAd();
			}

		}
		
	}

	/**
	 * Returns false when the current layout has no buttons bar.
	 */
	final boolean isButtonsLayoutVisible() {
		boolean visible = false;
		LinearLayout buttonsLayout = (LinearLayout) findViewById(ViewIds.ButtonsLayout);
		if (buttonsLayout != null) {
			visible = (buttonsLayout.getVisibility() == View.VISIBLE);
		}
		return visible;
	}

	final void hideButtonsLayout() {
		LinearLayout buttonsLayout = (LinearLayout) findViewById(ViewIds.ButtonsLayout);
		if (buttonsLayout != null) {
			buttonsLayout.setVisibility(View.GONE);
		}
		// The isFinishing check keeps a dialog from being attached to an activity that is going
		// away.
		if (!buttonsHintShown && !isFinishing()) {
			DoNotShowAgainDialog dnsa = new DoNotShowAgainDialog(
					"SHOW_BUTTONS_MSG_KEY", this, false);
			dnsa.setMessage(AppStrings.getString(StringIds.show_buttons_msg));
			dnsa.show(false);
			buttonsHintShown = true;
		}

	}

	/**
	 * Works out whether the device's natural orientation is portrait or landscape from rotation
	 * and size, then maps the rotation to an ActivityInfo constant. A phone at 720x1280 rotated to
	 * ROTATION_90 reports 1280x720; width beats height at 90, so it takes the first branch and
	 * returns LANDSCAPE. A tablet at 1280x800 in ROTATION_0 fails the first test and also returns
	 * LANDSCAPE.
	 */
	final int getScreenOrientation() {
		int displayWidth = 0;
		int displayHeight = 0;
		int orientation = 0;

		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;

		if (((rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180))
				&& (displayHeight > displayWidth)
				|| ((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270))
				&& (displayWidth > displayHeight)) {
			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

				break;
			case Surface.ROTATION_180:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_270:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
		} else {
			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_180:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}

		return orientation;
	}

	/**
	 * Reads the accumulated use time in milliseconds. A missing record is created as "0" and 0 is
	 * returned. A stored value that is not a number makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public static long getTotalUseTime(Context c){
 		long result=0;
		DatabaseHelper dbHelper=new DatabaseHelper(c);
		String value=dbHelper.getNameValuePairValue("appUseTotalTime");
		if (value!=null){
			result=Long.parseLong(value);
		} else {
			dbHelper.insertNameValuePair("appUseTotalTime", "0");
		}
		return result;
		
	}

	private void moveMapTo(double latitude, double longitude) {
		// GeoPoint takes integer microdegrees, and the cast truncates. For example, 44.5 becomes
		// 44500000.
		GeoPoint p = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		if (mapView != null) {
			mapView.invalidate();
			mapController = mapView.getController();

			mapController.animateTo(p);
			List<Overlay> mapOverlays = mapView.getOverlays();

			// The first overlay is reused and must be a SpeedHudOverlay, or the cast throws. The
			// first call adds that overlay, so later calls only move it.
			if (mapOverlays.size() > 0) {
				SpeedHudOverlay hudOverlay = null;
				hudOverlay = (SpeedHudOverlay) mapOverlays.get(0);
				hudOverlay.setLatitude(latitude);
				hudOverlay.setLongitude(longitude);
				mapView.invalidate();
			} else {

				SpeedHudOverlay hudOverlay = new SpeedHudOverlay(this);

				hudOverlay.setLatitude(latitude);
				hudOverlay.setLongitude(longitude);

				mapOverlays.add(hudOverlay);
				mapView.invalidate();
			}
		}

	}

	/**
	 * It is static, so any activity can offer the upgrade. The cancel button gets an empty
	 * listener.
	 */
	public static void showUpgradeDialog(Activity a) {
		DialogUtil.showAlertDialog(a, null,
				AppStrings.getString(StringIds.upgradeToday),
				AppStrings.getString(StringIds.upgrade),
				AppStrings.getString(android.R.string.cancel), null,
				Integer.MIN_VALUE, new UpgradeListener(a), new EmptyDialogListener(null));

	}
	
 
	/**
	 * Upserts the GPSFailure record as the text "true" or "false": an existing record is updated,
	 * and otherwise one is inserted. onTimeout stores true and onComplete stores false.
	 */
	public static void setGpsFailure(Context c,boolean value){

		
		DatabaseHelper dbHelper = new DatabaseHelper(c);
		String v = dbHelper
				.getNameValuePairValue("GPSFailure");
		
		if (v!=null){
			dbHelper.updateNameValuePair("GPSFailure", value?"true":"false");
		} else {
			dbHelper.insertNameValuePair("GPSFailure", value?"true":"false");
		}
		
	}
	

	 
	  /**
	   * Requests the permission only when it is not yet granted, and passes code through to
	   * onRequestPermissionsResult.
	   */
	  private void requestPermission(String permission, int code){
		    if (ContextCompat.checkSelfPermission(this, permission)
		            != PackageManager.PERMISSION_GRANTED){
		    	ActivityCompat.requestPermissions(this, new String[] {permission}, code);
		    }	
	  }

	/**
	 * Checks fine location, coarse location and write storage, then read storage on API 16 and up.
	 * Only the first missing permission is requested, and false is returned. For example, with
	 * both locations granted and write storage missing, this asks for WRITE with code 500 and
	 * returns false. Each grant re-enters through onRequestPermissionsResult, so the permissions
	 * are requested one at a time.
	 */
	final boolean checkLocationPermissions(){
		boolean result=false;
	     if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
	             != PackageManager.PERMISSION_GRANTED) {
	     	requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,300);
	     }
	     else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
	             != PackageManager.PERMISSION_GRANTED) {
	     	requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION,400);
	     }
	     else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
	             != PackageManager.PERMISSION_GRANTED) {
	     	requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,500);
	     }
	     else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
		     if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
		             != PackageManager.PERMISSION_GRANTED) {
			     	requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,600);	 
		     } else {
			     result=true;
		     }
	     }
	     else {
		     result=true;
	     }	
	   
		return result;
	}

	/**
	 * The first call stores the current time as the first use and returns it. Later calls parse
	 * the stored value.
	 */
	public static long getFirstUseTime(Context c){
		DatabaseHelper db = new DatabaseHelper(c);
		long result=0; 
		String startTime = db.getNameValuePairValue("appUseStartDateTime");
		if (startTime==null){
			result=System.currentTimeMillis();
			db.insertNameValuePair("appUseStartDateTime", result+"");
		} else {
			result=Long.parseLong(startTime);
		}
		return result;
	}
	
	

	 
	/**
	 * The layout is rebuilt before the one-time notices are shown, so the notices appear over the
	 * new mode.
	 */
	void setViewMode(int newViewMode) {

		viewMode = newViewMode;
		// Resets lastSatelliteCount on every mode change, before the new layout is applied.
		lastSatelliteCount = -1;
		applyViewMode();

		// The compass notice appears only when enableSpeedometer is false, and each notice has its
		// own do-not-show-again key.
		if (viewMode == MODE_COMPASS && !SpeedometerSettings.enableSpeedometer) {
			DoNotShowAgainDialog notice = new DoNotShowAgainDialog(
					"SHOW_COMPASS_CHANGE_IMAGE_MSG_KEY2", this, false);
			notice.setMessage(AppStrings.getString(StringIds.compassViewInstruction));
			notice.show(false);

		}
		if (viewMode == MODE_MAP) {
			DoNotShowAgainDialog mapZoomNotice = new DoNotShowAgainDialog(
					"SHOW_MAP_ZOOM_MSG_KEY", this, false);
			mapZoomNotice.setMessage(AppStrings.getString(StringIds.map_zoom_msg));
			mapZoomNotice.show(false);
		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	private void requestOverlayPermission(int requestCd) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String pkg = this.getPackageName();
			Intent intent = new Intent(
					Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + pkg));
			this.startActivityForResult(intent, requestCd);
		}
	}

	void saveTrip(boolean save) {
		saveTrip(this, save);
	}

	/**
	 * Finishes the running trip's session and statistics, then keeps or deletes its track. Shared
	 * with the You Speedometer screen.
	 */
	public static void saveTrip(Context context, boolean save) {
		if (GPSManager.getInstance() != null) {

			DatabaseHelper dbHelper = new DatabaseHelper(context);
			int id = GPSManager.getInstance().getTripId();
			long tripStartTime = GPSManager.getInstance().getTripStartTime();
			long now = System.currentTimeMillis();
			// The session's name is its start and end times joined by "-".
			dbHelper.finishSession(id, now,
					TimeFormat.formatDateTime(tripStartTime)
							+ "-"
							+ TimeFormat.formatDateTime(now));

			ArrayList<SpeedReading> points = GPSManager.getInstance()
					.getTrackPoints();

			TripStats stats = new TripStats();
			stats.setDistance(GPSManager.getInstance().getTripDistance());
			stats.setEndTime(now);
			stats.setMaxAltitude(GPSManager.getInstance().getMaxAltitude());
			stats.setMaxSpeed(GPSManager.getInstance().getMaxSpeed());
			stats.setMinAltitude(GPSManager.getInstance()
					.getMinAltitude());
			stats.setMovingAvgSpeed(GPSManager.getInstance().getAverageSpeed());
			stats.setOverallAvgSpeed(GPSManager.getInstance().getTripAverageSpeed());
			stats.setSessionType(0);
			stats.setStartTime(tripStartTime);

			// total time spent standing still, walking the readings from oldest to newest
			long totalStopTime = 0;
			// The list is newest first, so the walk from its end opens a run of zero-speed readings
			// at its oldest zero. It closes at the next newer reading with positive speed, or at
			// index 0 if the run reaches the end of the track.
			if (points != null) {

				long lastZeroReading = 0;
				boolean lastZero = false;
				// Example, newest first by index: 0 t=50 v=5, 1 t=40 v=0, 2 t=30 v=0, 3 t=20 v=3,
				// 4 t=10 v=0. Index 4 opens at 10 and index 3 adds 10, index 2 opens at 30 and
				// index 0 adds 20, so the total is 30. Only speeds exactly 0f open a run.
				for (int i = points.size() - 1; i >= 0; i--) {
					SpeedReading point = points.get(i);
					if (point.getSpeed() == 0f && !lastZero) {
						lastZeroReading = point.getTimestamp();
						lastZero = true;
					}

					if (point.getSpeed() > 0f && lastZero) {
						lastZero = false;
						totalStopTime += (point.getTimestamp() - lastZeroReading);
					}

					// When the run reaches index 0, it closes at that reading's timestamp. A run
					// that starts at index 0 itself adds 0.
					if (i == 0 && lastZero) {
						totalStopTime += (point.getTimestamp() - lastZeroReading);
						lastZero = false;
					}
				}
			}

			stats.setTotalStopTime(totalStopTime);
			stats.setPauseTime(GPSManager.getInstance().getTotalPausedTime());
			stats.setSpeedCount(GPSManager.getInstance().getSpeedSampleCount());

			// Statistics are stored before the save-or-delete step, so they remain even when the
			// track records are deleted.
			dbHelper.insertStatistics(id, stats);
			
			
			if(save){

				GPSManager.getInstance().saveTrip();			

			}
			else {
				dbHelper.deleteTrackRecords(id);
			}

		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean canDrawOverlays(Context c) {
		boolean result = true;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			result = true;
		} else {
			result = Settings.canDrawOverlays(c);
		}
		return result;
	}

	/**
	 * May return null once the activity has been destroyed while finishing.
	 */
	public static SpeedometerActivity getInstance() {
		return instance;
	}
	
	public static long getInstallTime(){
		 return firstUseTime;	
	}
	
	public static long getReleaseTime(){
		 return releaseTime;	
	}
	
	
	

	public void setOverlayDenied(boolean overlayDenied) {
		this.overlayDenied = overlayDenied;
	}

	@Override
	public void refresh() {
		// Redraws only the mode shown now and is skipped while paused.
		if (!paused)
			updateViewForMode();
	}

	@Override
	public boolean isComplete() {

		// Polled by the loading dialog, which treats a true result as the end of the wait.
		return GPSManager.getInstance() != null
				&& GPSManager.getInstance().hasGpsFix();
	}

	/**
	 * Called by the loading dialog when no fix arrives in time. It stops the service, drops the
	 * dialog, records the failure and posts msgGpsTimeout to gpsWarningHandler.
	 */
	@Override
	public void onTimeout() {
		stopGpsService();
		if (gpsProgressDialog != null) {
			gpsProgressDialog.dismiss();
			gpsProgressDialog = null;
		}
		setGpsFailure(this, true);
		Message m = Message.obtain(gpsWarningHandler, msgGpsTimeout);
		gpsWarningHandler.sendMessage(m);

	}

	@Override
	public void onComplete() {

		
		// The buttons were disabled in startGpsFlow while the dialog waited.
		enableActionButtons();
		if (needsViewRefresh) {

			needsViewRefresh = false;
			setContentView(LayoutIds.activity_main);
			bindViews();
			
			updateViewForMode();
			
		}
		// Runs on every completion and reinflates the saved mode's layout, even right after the
		// activity_main inflation above.
		setViewMode(SpeedometerSettings.getSelectedView());
		hideButtonsLayout();
		setGpsFailure(this, false);
		// Whole days since first use, using integer division. For example, 2.6 days gives 2, and
		// the message then shows 5 in place of "xxxxx".
		long daysUsed = (System.currentTimeMillis() - getFirstUseTime(this)) / (1000 * 60 * 60 * 24);
		if (SpeedometerSettings.enableCompass && daysUsed < 7) {

			MessageDialogs dlg = new MessageDialogs(this);
			dlg.showMessage(
					null,
					AppStrings.getString(StringIds.trial_limit_msg).replace(
							"xxxxx", ""+(7 - daysUsed)),
					AppStrings.getString(android.R.string.ok));
		}
		// Attaches this activity only now, so the service has no listener here until the fix has
		// arrived.
		if (GPSManager.getInstance() != null)
			GPSManager.getInstance().setListener(this);

	}
	
	
	/**
	 * Finds the view for the current mode in the layout inflated now, passes on hudMode and
	 * redraws it. A layout without that view is skipped. MODE_SPEEDOMETER turns on the avg/max arc
	 * and MODE_MAIN turns it off. The graph view gets the track points from GPSManager on every
	 * pass.
	 */
	protected void updateViewForMode() {
		
		if (viewMode == MODE_MAIN ||viewMode == MODE_SPEEDOMETER) {
			
			speedometerView = (SpeedometerView) findViewById(ViewIds.speedometerView);
			if (speedometerView != null) {
				if (viewMode==MODE_SPEEDOMETER){
					speedometerView.setDisplayAvgMaxArc(true);
				} else {
					speedometerView.setDisplayAvgMaxArc(false);
				}
				speedometerView.setHudMode(hudMode);

				speedometerView.invalidate();
			}

		} else if (viewMode == MODE_DIGITAL) {

			digitalSpeedometerView = (DigitalSpeedometerView) findViewById(ViewIds.digitalSpeedometerView);
			if (digitalSpeedometerView != null) {
				digitalSpeedometerView.setHudMode(hudMode);

				digitalSpeedometerView.invalidate();
			}

		} else if (viewMode == MODE_MAP) {
			
			updateMapLocation();
		} else if (viewMode == MODE_SIMPLE) {

			simpleSpeedometerView = (SimpleSpeedometerView) findViewById(ViewIds.simpleSpeedometerView);
			if (simpleSpeedometerView != null) {
				simpleSpeedometerView.setHudMode(hudMode);

				simpleSpeedometerView.invalidate();
			}

		} else if (viewMode == MODE_COMPASS) {
			
			compassView = (CompassView2) findViewById(ViewIds.compassView2);
			if (compassView != null) {
				compassView.setHudMode(hudMode);

				compassView.invalidate();
			}

		}

		else if (viewMode == MODE_GRAPH || viewMode == MODE_GRAPH2) {

			graphView = (GraphView) findViewById(ViewIds.graphView);
			if (graphView != null) {
				graphView.setHudMode(hudMode);
				if (GPSManager.getInstance() != null)
					graphView.setLogList(GPSManager.getInstance()
							.copyTrackPoints());

				graphView.invalidate();
			}

		}
		else if (viewMode == MODE_ARC) {

			arcView = (ArcView) findViewById(ViewIds.arcView);
			if (arcView != null) {
				arcView.setHudMode(hudMode);
				arcView.invalidate();
			}

		}

	}


	@Override
	public void finish() {
		
		// The timers exist only when onCreate got through every integrity check. When integrityOk
		// is false, controlsTimer and statusTimer are still null and must not be cancelled.
		if (integrityOk){
			if (keepScreenOn) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

			controlsTimer.cancel();
			statusTimer.cancel();
		}
		super.finish();
	}

	/**
	 * Searches rootView, so it colors the layout inflated last. Each of the three containers is
	 * optional in a layout.
	 */
	public void applyThemeColors() {
		LinearLayout buttonsLayout = (LinearLayout) rootView
				.findViewById(ViewIds.ButtonsLayout);
		if (buttonsLayout != null) {
			buttonsLayout.setBackgroundDrawable(new ColorDrawable(
					SpeedometerSettings.getSpeedometerBackgroundColor()));
		}

		LinearLayout topButtons = (LinearLayout) rootView
				.findViewById(ViewIds.topButtons);
		if (topButtons != null) {
			topButtons.setBackgroundDrawable(new ColorDrawable(
					SpeedometerSettings.getSpeedometerBackgroundColor()));
		}

		RelativeLayout adLayout = (RelativeLayout) rootView
				.findViewById(ViewIds.layoutAd);
		if (adLayout != null) {
			adLayout.setBackgroundDrawable(new ColorDrawable(
					SpeedometerSettings.getSpeedometerBackgroundColor()));
		}
	}

 

	/**
	 * startService is asked only once per stop/start pair.
	 */
	protected void startGpsService() {
		if (!gpsServiceRunning) {
			startService(new Intent(this, GPSManager.class));
			gpsServiceRunning = true;
		}
	}
 

	protected void stopGpsService() {
		// Detaching the listener keeps the service from calling back into this activity after the
		// stop.
		stopService(new Intent(this, GPSManager.class));
		gpsServiceRunning = false;
		if (GPSManager.getInstance() != null)
			GPSManager.getInstance().setListener(null);
		
		gpsStopTime=System.currentTimeMillis();
		
		DatabaseHelper dbHelper=new DatabaseHelper(this);
		// Adds this session's span to the stored total. For example, a start at 1,000 and a stop
		// at 61,000 turn a stored 120,000 into 180,000.
		long totalTime=getTotalUseTime(this)+(gpsStopTime-gpsStartTime);
		dbHelper.updateNameValuePair("appUseTotalTime", totalTime+"");

	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Both are set at GPS start and stop, and only their difference is used.
	 */
	private long gpsStartTime,gpsStopTime;
	
	protected boolean isLocationPromptDue(){
		
		// 1209600 seconds is 14 days. With lastRatePromptTime 15 days ago, the quotient is 1296000
		// and the prompt is due.
		return (System.currentTimeMillis()-lastRatePromptTime)/1000>1209600;
		
	}
	
	protected boolean isDonatePromptDue(){
		
		// Due only when the first use came after releaseTime and 14 days have passed since the
		// last donate prompt.
		return firstUseTime>releaseTime && (System.currentTimeMillis()-lastDonatePromptTime)/1000>1209600;
		
	}
	
	protected boolean isUpgradePromptDue(){
		
		return firstUseTime>releaseTime && (System.currentTimeMillis()-lastUpgradePromptTime)/1000>1209600;
		
	}
	

	/**
	 * Must run after every setContentView, because each inflation creates new buttons. Listeners
	 * get this activity, and the HUD, lock and record state are copied from fields and GPSManager
	 * into the new views.
	 */
	protected void bindViews() {

		hudButton = (ImageButton) findViewById(ViewIds.actionHudButton);
		settingsButton = (ImageButton) findViewById(ViewIds.actionSettingsButton);
		fileButton = (ImageButton) findViewById(ViewIds.actionFileButton);
		recordButton = (ImageButton) findViewById(ViewIds.actionRecordButton);
		stopButton = (ImageButton) findViewById(ViewIds.actionStopButton);
		pauseButton = (ImageButton) findViewById(ViewIds.actionPauseButton);
		navigationButton = (ImageButton) findViewById(ViewIds.actionNavigation);
		measureButton = (ImageButton) findViewById(ViewIds.actionMeasureButton);
		saveLocationButton = (ImageButton) findViewById(ViewIds.actionSaveLocation);
		databaseButton = (ImageButton) findViewById(ViewIds.actionDatabase);
		lockButton = (ImageButton) findViewById(ViewIds.actionLockButton);
		recordingIndicator = (ImageView) findViewById(ViewIds.imageViewRecordingOn);
		nightModeButton = (ImageButton) findViewById(ViewIds.actionNightmode);
		menuOverflowButton = (ImageButton) findViewById(ViewIds.actionMenuOverflow);
		spinnerButton = (ImageButton) findViewById(ViewIds.viewSpinnerImageButton);
		aboutButton = (ImageButton) findViewById(ViewIds.actionAboutButton);
		shareButton = (ImageButton) findViewById(ViewIds.actionShareButton);
		toolbarButton  = (ImageButton) findViewById(ViewIds.buttonUpgrade);
		
		if (toolbarButton  != null){
			
			toolbarButton .setOnClickListener(new UpgradeClickListener(this));
		
			if (SpeedometerSettings.enableLogging){
				toolbarButton.setVisibility(View.GONE);
			}
			
		}
		

		
		spinnerButton.setOnClickListener(new ViewSpinnerListener(this));
		

		if (hudButton != null) {
			hudButton.setOnClickListener(new HudToggleClickListener(this));
			hudButton.setImageResource(hudMode ? DrawableResources.ic_hud_on
					: DrawableResources.ic_hud);
		}

		

		settingsButton.setOnClickListener(new SettingsClickListener(this));

		measureButton.setOnClickListener(new MeasureClickListener(this));

		fileButton.setOnClickListener(new SessionListButtonListener(this));

		databaseButton.setOnClickListener(new DatabaseButtonListener(this));

		if (saveLocationButton != null)
			saveLocationButton
					.setOnClickListener(new RecordStartListener(this));
		recordButton.setOnClickListener(new PauseResumeListener(this));
		pauseButton.setOnClickListener(new PauseWarningListener(this));
		stopButton.setOnClickListener(new StopButtonListener(this));

		if (navigationButton != null) {
			navigationButton.setOnClickListener(new NavigationClickListener(
					this));
			// The navigation button stays only when the Maps app's DestinationActivity can be
			// found.
			if (!hasActivity("com.google.android.apps.maps",
					"DestinationActivity"))
				navigationButton.setVisibility(View.GONE);

		}

		nightModeButton.setOnClickListener(new NightModeClickListener(this));
		
		menuOverflowButton.setOnClickListener(new MenuOverflowClickListener(this));
		

		lockButton.setOnClickListener(new LockClickListener(this));
		lockButton
				.setImageResource(lockedOrientation ? DrawableResources.ic_lock_on
						: DrawableResources.ic_lock);

		aboutButton.setOnClickListener(new AboutClickListener(this));

		shareButton.setOnClickListener(new ShareClickListener(this));

		
		
		// While a trip is tracked, stop and pause replace the record button.
		if (GPSManager.getInstance() != null
				&& GPSManager.getInstance().isTracking()) {
			this.recordButton.setVisibility(View.GONE);
			this.stopButton.setVisibility(View.VISIBLE);
			this.pauseButton.setVisibility(View.VISIBLE);
		} else {
			this.recordButton.setVisibility(View.VISIBLE);
			this.stopButton.setVisibility(View.GONE);
			this.pauseButton.setVisibility(View.GONE);
			
		}

		initAds();
		
		// Runs last because it changes visibility on the buttons bound above.
		updateOrientationUi();
		
	}

	public void showReadyDialog() {
		// Both checkboxes go to ReadyDialogListener so it can read them when OK is pressed.
		View v = View.inflate(this, LayoutIds.ready_start, null);
		CheckBox autoStartBox = (CheckBox) v
				.findViewById(ViewIds.checkBoxAutoStart);
		CheckBox dontShowBox = (CheckBox) v
				.findViewById(ViewIds.checkBoxDontShowStartMsg);

		DialogUtil.showAlertDialog(
				this,
				null,
				AppStrings.getString(StringIds.speedometerReady),
				AppStrings.getString(android.R.string.ok), "", v,
				Integer.MIN_VALUE, new ReadyDialogListener(this, autoStartBox,
						dontShowBox), null);
	}
	public void clearFullscreenFlag(){
		WindowManager.LayoutParams wp = getWindow().getAttributes();
		if (!normalWindowFlags) {
			// Masking with the complement removes only FLAG_FULLSCREEN and keeps every other
			// window flag.
			wp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(wp);
			normalWindowFlags = true;
		}

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		  // Request code 200 is the one passed to requestOverlayPermission. overlayDenied
		  // ends up true whenever overlays cannot be drawn, including when the result is OK but
		  // the permission is still missing.
		  if (requestCode == 200) {
			   
				if (resultCode == Activity.RESULT_OK) {
					// permission granted
					if (canDrawOverlays(this))
						setOverlayDenied(false);
					else
						setOverlayDenied(true);

				} else {

					// permission denied
					setOverlayDenied(true);

				}

			}

	}
	 

	@Override
	public void onBackPressed() {
		if (!integrityOk){
			super.onBackPressed();
		} else {
			View v = View.inflate(this, LayoutIds.three_buttons_exit,
					null);
			Button yesButton = (Button) v.findViewById(ViewIds.buttonYes);
			Button continueButton = (Button) v
					.findViewById(ViewIds.buttonContinueRunning);

			Button cancelButton = (Button) v
					.findViewById(ViewIds.buttonCancel);

			AlertDialog alertDialog = DialogUtil.showAlertDialog(
					this,
					null,
					AppStrings.getString(StringIds.exitOrRunInBackground),
					null, null, v, Integer.MIN_VALUE, null, null);

			yesButton.setOnClickListener(new ExitYesListener(this, alertDialog));
			cancelButton.setOnClickListener(new ExitCancelListener(this,
					alertDialog));
			continueButton.setOnClickListener(new ContinueRunningListener(this,
					alertDialog));
			// Continue running is offered only while a trip is being tracked.
			if (GPSManager.getInstance() == null
					|| !GPSManager.getInstance().isTracking())
				continueButton.setVisibility(View.GONE);
		}

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		updateOrientationUi();
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		paused=false;
		super.onCreate(savedInstanceState);
				
		// Both flags compare the package string with fixed values built by CaesarCipher. Which
		// flag is set decides the checks below and later features such as the license check and
		// the upgrade button.
		SpeedometerSettings.enableSpeedometer=PackageVerifier.readContextString(this).equals(
				CaesarCipher.shiftLetters("pbz.nfpraqnccf.nnfcrrqbzrgre", 13));
		
		SpeedometerSettings.enableLogging=PackageVerifier.readContextString(this).equals(
				CaesarCipher.shiftLetters("pbz.nfpraqnccf.nnfcrrqbzrgre.ceb", 13));

		instance = this;

 
		// Only year, month and day are set, so releaseTime keeps the current time of day and
		// shifts by up to a day between launches.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2014);
		calendar.set(Calendar.MONTH, Calendar.AUGUST);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		releaseTime = calendar.getTimeInMillis();
		
		firstUseTime = getFirstUseTime(this);
		
		if (SpeedometerSettings.getKeepScreenOn()) {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			keepScreenOn = true;
		}

		
		// The checks run in order and stop at the first failure: signature, debuggable flag, then
		// the license when enableLogging is set. Each failure shows a dialog and clears
		// integrityOk. If neither flag matched, the same modified-app dialog appears.
		if (SpeedometerSettings.enableSpeedometer || SpeedometerSettings.enableLogging){
			
			if (!PackageVerifier.isSignatureValid(this,
					"Bdosx4uL9om2EV6oSvTjLG4Krgw=")) {
				MessageDialogs msg = new MessageDialogs(
						this);
				msg.showMessageWithListener(
						new String(
								Base64.decode(
										"U2VjdXJpdHkgQWxlcnQ=",
										0)),
						new String(
								Base64.decode(
										"VGhpcyBhcHAgaGFzIGJlZW4gbW9kaWZpZWQh",
										0)),
						AppStrings.getString(android.R.string.ok),
						new SignatureMismatchListener(this));
				integrityOk = false;
			} else if (PackageVerifier.isDebuggable(this)) {
				MessageDialogs msg = new MessageDialogs(
						this);
				msg.showMessageWithListener(
						new String(
								Base64.decode(
										"U2VjdXJpdHkgQWxlcnQ=",
										0)),
						new String(
								Base64.decode(
										"VGhpcyBhcHAgY2Fubm90IGJlIGRlYnVnZ2FibGUh",
										0)),
						AppStrings.getString(android.R.string.ok),
						new DebuggableListener(this));
				integrityOk = false;
			} else if (SpeedometerSettings.enableLogging && !checkLicense()) {
				MessageDialogs dlg = new MessageDialogs(
						this);
				dlg.showMessageWithListener(getString(StringIds.error),
						getString(StringIds.license_check_failed),
						getString(android.R.string.ok),
						new LicenseFailedListener(this));
				integrityOk = false;
			} else {
				setUpScreen();
			}
		 
		} else {
			new MessageDialogs(
					this)
					.showMessageWithListener(
							new String(
									Base64.decode(
											"U2VjdXJpdHkgQWxlcnQ=",
											0)),
							new String(
									Base64.decode(
											"VGhpcyBhcHAgaGFzIGJlZW4gbW9kaWZpZWQh",
											0)),
							AppStrings.getString(android.R.string.ok),
							new ModifiedAppDismissListener(this));
			integrityOk = false;
		}
	}

	/**
	 * What onCreate sets up once every integrity check has passed.
	 */
	void setUpScreen() {

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Loads the saved mode and builds its layout before any dialog or GPS start.
		viewMode = SpeedometerSettings.getSelectedView();

		applyViewMode();

		firstUse = isFirstUse();
		if (AppConfig.showAds){
			WhatsNewDialog whatsNew = new WhatsNewDialog(this);
			whatsNew.showWhatsNew(AppStrings.getString(StringIds.updates), AppStrings.getString(android.R.string.ok), RawIds.whatsnew, new WhatsNewListener(this, whatsNew));
		}
		
		boolean startSetting = SpeedometerSettings.getAutoStartGps();
		boolean running = GPSManager.isRunning();

		// Auto-start, or a service that is already running, goes straight into startGpsFlow.
		// Otherwise the ready dialog is offered if enabled.
		if (startSetting || running){
			startGpsFlow();
		}
			
		else if (SpeedometerSettings.getShowStartMsg()){
			showReadyDialog();
		} 

		setFullscreenFlag();

		File f = CrashHandler.getErrorFile(this);

		// A crash file from an earlier run leads to a send-or-discard prompt, and both listeners
		// get the file.
		if (f.exists()) {

			MessageDialog dlg = new MessageDialog(
					this);
			dlg.showMessage(
					null,
					AppStrings
							.getString(StringIds.report_error_to_author),
					AppStrings.getString(android.R.string.ok),
					AppStrings.getString(android.R.string.cancel),
					new ErrorReportSendListener(this, f),
					new ErrorReportDiscardListener(this, f));
		}

		new EulaDialog(this).show();

		// Both handlers exist before the timers, whose first runs come right away with a delay of
		// 0. At a fixed rate, runs delayed by a busy thread are caught up.
		gpsWarningHandler = new GpsWarningHandler(this);
		uiHandler = new UiHandler(this);
		controlsTimer = new Timer();
		controlsTimer.scheduleAtFixedRate(new RefreshTimerTask(this), 0, 1 * 1000);
		statusTimer = new Timer();
		statusTimer.scheduleAtFixedRate(new StatusTimerTask(this), 0, 1 * 1000);

		if (SpeedometerSettings.enableSpeedometer)
			this.interstitialAd = AdHelper.createAd(this,
					AppConfig.interstitialAdUnitId);
	}
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
 
		
		return true;
	}
	 
	@Override
	public void onDestroy() {
		
		// Only a finishing activity clears instance, so a destroy for a configuration change keeps
		// the reference.
		if (isFinishing()) {
			instance = null;			
		}
		// A destroy without finish leaves the timers running on this dead screen otherwise.
		if (integrityOk) {
			controlsTimer.cancel();
			statusTimer.cancel();
		}
		super.onDestroy();
	}
	
	 /**
	  * Set by startGpsFlow when permissions are missing, and clicked again once all are granted.
	  */
	 ImageButton pendingPermissionButton=null;
	 
	 
	  @Override
	  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		 

		  // Only the first result is checked. A grant re-runs checkLocationPermissions, which asks
		  // for the next missing one, and the pending button is clicked once none is missing. A
		  // denial drops the pending button.
		  if (grantResults.length > 0
		            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			  	if (checkLocationPermissions() && pendingPermissionButton!=null)
			  		pendingPermissionButton.performClick();
		  }
		  else {
			  pendingPermissionButton=null;
		  }
	  }
	
	 
	@Override
	protected void onRestart() {
		
		if (!integrityOk){
			super.onRestart();
		} else {
			
			if (GPSManager.getInstance() != null) {
				GPSManager.getInstance().setOverlayEnabled(false);
				GPSManager.getInstance().requestOverlayHide();
			}
			SpeedometerView.backgroundColor = SpeedometerSettings
					.getSpeedometerBackgroundColor();
			updateViewForMode();
			
			applyThemeColors();
		
			super.onRestart();
		}
		
	} 
	 
	@Override
	protected void onStop() {
		
		if (!integrityOk){
			super.onStop();
		} else {
			
			if (GPSManager.getInstance() != null) {
				// The overlay is enabled on every stop, and it is shown only in the tracking case
				// below.
				GPSManager.getInstance().setOverlayEnabled(true);
				// While a trip is tracked, the floating speed window takes over from the screen (not
				// for a rotation, which brings the screen straight back).
				if (GPSManager.getInstance().isTracking() && !isChangingConfigurations())
					GPSManager.getInstance().requestOverlayShow();
			}
			super.onStop();
		}
	}
	 
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		showButtonsLayout();
		clearFullscreenFlag();
		return true;
	}

	/**
	 * Uses the same three saveTrackChoice cases as promptSaveTrack, with exit-specific listeners
	 * on the dialog path. Each direct path cancels the timers, stores the current mode and calls
	 * exitApplication before finish. Timer.cancel has no effect after its first call, so the
	 * second cancel in finish does nothing.
	 */
	protected void exitApp() {
		
		if (GPSManager.getInstance() != null
				&& GPSManager.getInstance().isPointRecorded()) {
			if (saveTrackChoice == 2) {
				View v = View.inflate(this, LayoutIds.remember_decision_checkbox,
						null);
				CheckBox cb = (CheckBox) v
						.findViewById(ViewIds.checkbox);
				cb.setOnCheckedChangeListener(new RememberDecisionListener(this));
				cb.setText(AppStrings.getString(StringIds.rememberDecision));
				// set dialog message

				DialogUtil.showAlertDialog(
								this,
								null,
								AppStrings
										.getString(StringIds.saveTrackMessage),
								AppStrings.getString(StringIds.yes),
								AppStrings.getString(StringIds.no), v,
								Integer.MIN_VALUE,
								new ExitSaveYesListener(this, cb),
								new ExitSaveNoListener(this, cb));

			} else if (saveTrackChoice == 0) {
				saveTrip(true);

				controlsTimer.cancel();
				statusTimer.cancel();
				SpeedometerSettings.setSelectedView(viewMode);
 				ExitActivity.exitApplication(this);
				finish();
			} else {
				saveTrip(false);
				controlsTimer.cancel();
				statusTimer.cancel();
				SpeedometerSettings.setSelectedView(viewMode);
 				ExitActivity.exitApplication(this);
				finish();
			}
		} else {

			controlsTimer.cancel();
			statusTimer.cancel();
			SpeedometerSettings.setSelectedView(viewMode);
 			ExitActivity.exitApplication(this);
			finish();
		}

	}

	protected void applyViewMode() {


		// Removing the children of the content frame drops the old layout before the next one is
		// inflated.
		if (contentHolder != null){
			contentHolder .removeAllViews();
			if (contentHolder.getParent() != null)
	 			((ViewGroup) contentHolder.getParent()).removeAllViews();
		}
	
		
		// For each mode: inflate, set the orientation unless locked, bind, then draw. bindViews
		// must follow the inflation because it looks up views in the new layout. A viewMode that
		// matches no branch leaves the screen without content.
		if (viewMode == MODE_DIGITAL) {
			setContentView(LayoutIds.activity_digital);
			if (!lockedOrientation)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			bindViews();
			updateViewForMode();
		} else if (viewMode == MODE_MAIN || viewMode == MODE_SPEEDOMETER) {
			setContentView(LayoutIds.activity_main);
			if (!lockedOrientation)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			bindViews();
			updateViewForMode();
		} else if (viewMode == MODE_MAP) {
			// setupMapView calls setContentView itself.
			setupMapView();
			if (!lockedOrientation)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			bindViews();
			updateViewForMode();
		} 
		else if (viewMode == MODE_SIMPLE) {
			setContentView(LayoutIds.activity_simple);
			if (!lockedOrientation)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			bindViews();
			updateViewForMode();
		} 
		else if (viewMode == MODE_ARC) {
			
			setContentView(LayoutIds.activity_arc);
			// Landscape is forced even when the orientation is locked.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			bindViews();
			
			updateViewForMode();
			
		}
		else if (viewMode == MODE_COMPASS) {
			setContentView(LayoutIds.activity_compass2);
			if (!lockedOrientation)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			bindViews();
			updateViewForMode();

		}
		else if (viewMode == MODE_GRAPH || viewMode == MODE_GRAPH2) {
			setContentView(viewMode == MODE_GRAPH ? LayoutIds.activity_graph
					: LayoutIds.activity_graph2);
			if (!lockedOrientation)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			bindViews();

			updateViewForMode();
		}

	}

	

	public void showButtonsLayout() {
		LinearLayout buttonsLayout = (LinearLayout) findViewById(ViewIds.ButtonsLayout);
		if (buttonsLayout != null) {
			buttonsLayout.setVisibility(View.VISIBLE);
		}

	}
	
	View rootView;
	String layoutTag;

	@Override
    public void setContentView(int layoutId) {
		// Inflating with a null parent ignores the root's layout_ attributes from XML, and
		// super.setContentView(View) then fills the window with it.
		rootView = getLayoutInflater().inflate(layoutId, null);
		contentHolder = (ViewGroup)rootView;
		// The root's tag must be a String or null, or the cast throws ClassCastException.
		layoutTag=(String)rootView.getTag();
        super.setContentView(rootView);
        // Colors are applied here, so every layout is themed as soon as it is set.
        applyThemeColors();
       
        contentHolder.setOnTouchListener(new ContentTouchListener(this));
        
    }
	
	/**
	 * Called by GPSManager when the floating speed window may not be drawn: asks for the overlay
	 * permission, whose answer arrives in onActivityResult.
	 */
	public void askOverlayPermission(){
		// 200 must match the request code that onActivityResult checks.
		requestOverlayPermission(200);
	}
	
	public boolean isOverlayDenied() {
		return overlayDenied;
	}

}
