/*
 * Runs as a foreground Android service that turns GPS fixes into speedometer readings: current,
 * maximum and average speed, trip distance, altitude range, accuracy, stop time and a newest-first
 * list of track points. onCreate calls setTracking(true), which resets all trip state and
 * registers the location and satellite-status listeners. The first onLocationChanged starts a
 * fixed-rate timer running GpsTickTask and starts text-to-speech. processLocation reads the last
 * known GPS location, fills the Choice readings in place through UnitConverter, plays alerts when
 * a speed limit is crossed upward, and appends track points. The static instance, overlayView and
 * handler let other classes reach the service; onDestroy unregisters everything and removes the
 * overlay window.
 */
package com.garretra.aaspeedometer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedLimitSlot;
import com.garretra.aaspeedometer.data.SpeedReading;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.aaspeedometer.ui.FloatingSpeedView;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.DebugLog;
import com.garretra.middletier.utility.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

public class GPSManager extends Service implements LocationListener, GpsStatus.Listener, TextToSpeech.OnInitListener {
	
	/**
	 * Assigned at the end of onCreate and returned by getInstance; it stays null until the service
	 * has been created once.
	 */
	static GPSManager instance;
	/**
	 * Created by showOverlay and removed from the window manager and set to null in onDestroy;
	 * overlayShown tracks whether showOverlay has already run.
	 */
	static FloatingSpeedView overlayView;
	private static String TAG = "GPSManager";	
	private LocationManager locationManager;
	private PowerManager.WakeLock wakeLock;
	private static String locationServiceName = Context.LOCATION_SERVICE;
	/**
	 * Wall-clock time of the latest location callback; setTracking(true) resets it to 0.
	 */
	private long lastUpdateMillis;
	private float bearing;
	private float altitude;
	private float accuracy;
	private float speed;
	private float maxSpeed;
	private float tripDistance;
	private Location lastLocation;
	/**
	 * Set on every location callback and on the first-fix event; on satellite-status events it is
	 * recomputed as "a fix arrived within the last 5 seconds".
	 */
	private boolean gpsFixed = false;
	/**
	 * Latched by the GPS first-fix event and cleared only by setTracking; hasGpsFix ORs it with
	 * gpsFixed.
	 */
	private boolean fixAcquired=false;
	private int speedSampleCount=0;
	private float averageSpeed,tripAverageSpeed;
	private float speedSum = 0;
	/**
	 * Starting at the opposite extremes makes the first Math.max and Math.min calls in
	 * processLocation take the first altitude seen.
	 */
	private float maxAltitude = -Float.MAX_VALUE,minAltitude = Float.MAX_VALUE;
	private String untitledName;
	private boolean tripStarted = false;
	private String speedLabel;
	private String distanceLabel;


	private int tripId;
	/**
	 * A tripStartTime of -1 means no session row exists yet; processLocation creates one on the
	 * first usable location and stores its start time here.
	 */
	long tripTime,tripStartTime = -1L;
	private long pauseStart;
	private long pauseEnd;
	long totalPausedTime = 0;
	private long totalStopTime;
	private long stoppedSince;
	private long stopTime;
	/**
	 * Uses elapsedRealtime rather than wall-clock time, so the 5-second freshness check in
	 * onGpsStatusChanged does not depend on clock changes.
	 */
	private long lastFixRealtime;

	private boolean stationary,paused = false;

	private boolean hasBearing;
	private Location lastTrackLocation = null;
	private boolean pointRecorded = false;
	
	private TextToSpeech tts;
	private boolean ttsReady = false;
	boolean stopping=false;
	private String gpsOnText,ttsUnavailableText, gpsUnavailableText;
	/**
	 * The Choice readings are filled in place by UnitConverter, and the getters return these same
	 * objects, so a caller holding one sees later updates.
	 */
	private Choice tripAverageSpeedValue =  UnitConverter.toSpeedReadingFromSettings(0);
	private Choice speedValue =  UnitConverter.toSpeedReadingFromSettings(0);
	/**
	 * A copy of the speed from the previous processLocation pass, used to detect upward limit
	 * crossings; null until the first reading after a reset.
	 */
	private Choice previousSpeedValue = null;
	private Choice averageSpeedValue =  UnitConverter.toSpeedReadingFromSettings(0);
	private Choice distanceValue =  UnitConverter.toDistanceReadingFromSettings(0);
	private Choice maxSpeedValue =  UnitConverter.toSpeedReadingFromSettings(0);
	private Choice accuracyValue =  UnitConverter.toAltitudeReading(0);
	private Choice maxAltitudeValue=  UnitConverter.toAltitudeReading(0);
	private Choice minAltitudeValue=  UnitConverter.toAltitudeReading(0);
	private Choice altitudeValue=  UnitConverter.toAltitudeReading(0);
	
	/**
	 * logEnabled and logGpsMode come from the session-save setting in onCreate; tracking gates
	 * processLocation.
	 */
	private boolean tracking,logEnabled,logGpsMode = false;
	private boolean overlayEnabled = false;
	int satellitesInFix=0;
	private android.location.GnssStatus.Callback gnssCallback;
	
	private static int notificationId = 58702;
	static boolean overlayShown=false;
	private TextToSpeech.EngineInfo ttsEngineInfo;
	private boolean gpsEnabled=false;	
	private static boolean running = false;
	Refreshable listener;
	String tripTitle="";
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	private static Timer updateTimer;
	SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm:ss", Locale.US);
	private ArrayList trackPoints;
	private String compassLabel="N";
	private static SpeedReading lastTripPoint = null;
	private ArrayList ttsEngines;
	/**
	 * Shared by all instances; requestOverlayShow posts message 7 and requestOverlayHide posts
	 * message 8 to it.
	 */
	static Handler handler = new GpsMessageHandler();
	private final IBinder binder = new GpsBinder(this);
	
	public static boolean isRunning(){
		return running ;
	}
	
	@Override
	protected void finalize() throws Throwable {
		unregisterListeners();
		super.finalize();
	}
	
	/**
	 * The receiver is null, so registerReceiver returns the last sticky battery broadcast without
	 * registering anything. Example: level 45 with scale 50 gives 45 * 100 / 50 = 90.0. If both
	 * extras are missing, -1 * 100 / -1 gives 100.0.
	 */
	public static float getBatteryPercent(Context context) {
	    Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

	    return (level * 100.0f / scale);
	}	
	
	/**
	 * Builds a quadrant bearing from the nearer north or south axis. Examples: 135 becomes 180 -
	 * 135 = 45, giving "S45degreeE"; 300 becomes 360 - 300 = 60, giving "N60degreeW". The exact
	 * values 0, 90, 180, 270 and 360 give single letters, and angles above 360 match no branch and
	 * return an empty string.
	 */
	public static String getCompassDirection(int angle){
		String rv = "";
		int a = angle;
		if(a == 0 ){
			rv = "N";
		}else if(a < 90 ){
			rv = "N" + angle + "degree" + "E";			

		} else if ( a == 90){
			rv = "E";
			
		}else if ( a< 180){
			angle = 180 - angle;
			rv = "S" + angle + "degree" + "E";
		}else if ( a == 180){
			rv = "S";
		}else if ( a < 270){
			angle =  angle - 180;
			rv = "S" + angle + "degree" + "W";
		}else if ( a == 270){
			rv = "W";
		}else if ( a < 360){
			angle =  360 - angle;
			rv = "N" + angle + "degree" + "W";
		}else if ( a == 360){
			rv = "N";
		}				
		return rv;		
	}

	/**
	 * Splits the circle into eight 45-degree sectors centred on the compass points, with north
	 * wrapping across 0. Example: 100 lies between 67.5 and 112.5, so it gives "E"; 350 is at
	 * least 337.5, so it gives "N". Angles above 360 also meet the first test and give "N".
	 */
	public static String getCompassPoint(int angle) {
		String rv = "";

		double sector = 45;
		double halfSector = 22.5;
		int a = angle;
		if (a <= halfSector || a >= 360 - halfSector) {
			rv = "N";
		} else if (a <= halfSector + sector * 1 && a >= halfSector) {
			rv = "NE";
		} else if (a <= halfSector + sector * 2 && a >= halfSector + sector * 1) {
			rv = "E";
		} else if (a <= halfSector + sector * 3 && a >= halfSector + sector * 2) {
			rv = "SE";
		} else if (a <= halfSector + sector * 4 && a >= halfSector + sector * 3) {
			rv = "S";
		} else if (a <= halfSector + sector * 5 && a >= halfSector + sector * 4) {
			rv = "SW";
		} else if (a <= halfSector + sector * 6 && a >= halfSector + sector * 5) {
			rv = "W";
		} else if (a <= halfSector + sector * 7 && a >= halfSector + sector * 6) {
			rv = "NW";
		} else {
			rv = "N";
		}

		return rv;
	}

	/**
	 * In devMode, fixed sample values replace the live readings; the same applies to the accuracy
	 * and bearing getters.
	 */
	public Choice getAltitudeValue() {
		return AppConfig.devMode? UnitConverter.toAltitudeReading(125) :  altitudeValue;
	}

	public Choice getAccuracyValue() {
		return AppConfig.devMode? UnitConverter.toAltitudeReading(4) :  accuracyValue;
	}

	/**
	 * Walks the slots from the last index to the first and applies the first slot whose limit the
	 * speed has reached. With limits 50, 80 and 120 in that order and a speed of 90, the 80 slot
	 * wins. When no slot matches, the reading gets the normal text colour and enabled is set to
	 * true.
	 */
	private void updateSpeedBand(Choice speed) {
		SpeedLimitSlot[] slots = SpeedometerSettings.getSpeedLimitSlots();
		for (int i = slots.length -1 ; i>=0; i--) {
			SpeedLimitSlot s = slots[i];
			if (speed.getValue() >= s.getSpeedLimit()){
				speed.setColor(s.getColor());
				speed.setEnabled(false);
				return;
			}
		}
		speed.setColor(SpeedometerSettings.getSpeedometerTextColor());
		speed.setEnabled(true);
	}


	/**
	 * Registers nothing unless the GPS provider was enabled when onCreate checked it. The minimum
	 * time between updates comes from the recording-time setting, and the minimum distance of 0
	 * means updates are never filtered by distance.
	 */
	public void registerListeners() {
		if (gpsEnabled) {
			// GpsStatus is refused from Android 12 on; GnssStatus (Android 7 on) brings the same events.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				locationManager.registerGnssStatusCallback(gnssCallback = new GnssStatusListener(this));
			else
				locationManager.addGpsStatusListener(this);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					SpeedometerSettings.getRecordingTime(), 0, this);
		}
	}

	/**
	 * The stopped flag makes repeat calls no-ops until setTracking(true) clears it. The call also
	 * cancels the shared update timer and shuts down text-to-speech.
	 */
	public void unregisterListeners() {
		if (!stopped){// avoid to call this twice
			if (gpsEnabled) {
				locationManager.removeUpdates(this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
					locationManager.unregisterGnssStatusCallback(gnssCallback);
				else
					locationManager.removeGpsStatusListener(this);
			}
			if (updateTimer != null) updateTimer.cancel();
			stopping = true;
			stopTts();
			stopped = true;
		}
	}

	/**
	 * @return the speedValue
	 */
	public Choice getSpeedValue() {
		return speedValue;
	}

	/**
	 * @return the maxSpeedValue
	 */
	public Choice getMaxSpeedValue() {
		return maxSpeedValue;
	}

	/**
	 * @return the averageSpeedValue
	 */
	public Choice getAverageSpeedValue() {
		return averageSpeedValue;
	}


	/**
	 * @return the distanceValue
	 */
	public Choice getDistanceValue() {
		return distanceValue;
	}


	/**
	 * tripTime is in milliseconds; it is package-visible and setTracking(true) resets it to 0.
	 */
	public long getTripDuration(){
		return tripTime;
	}
	
	
	/**
	 * @return the bearing
	 */
	public float getBearing() {
		return AppConfig.devMode? 30 : bearing;
	}

	public float getGpsAccuracy() {
		return accuracy;
	}

	/**
	 * onInit is called back on this service when the engine is ready. Clearing ttsEngineInfo lets
	 * onInit try the engine fallback again.
	 */
	public void startTts() {
		ttsEngineInfo = null;
		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(SpeedometerSettings.getSpeechRate());
	}

	/**
	 * Marks speech as not ready, so the speak methods and playAlert do nothing until a new onInit
	 * succeeds.
	 */
	public void stopTts() {
		if( tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
			ttsReady = false;
		}
	}

	/**
	 * Synchronized on the service, like addTrackPoint, so the list is not written while it is
	 * being saved. Nothing is saved when logging is off or the list is empty. The points are
	 * stored newest first.
	 */
	public synchronized void saveTrip(){
		if(logEnabled){
			ArrayList<SpeedReading> list = this.getTrackPoints();
			if( list != null && list.size() >0){
				new com.garretra.aaspeedometer.database.DatabaseHelper(this).saveTrackPoints(tripId, list);
			}
		}
	}
		
	/**
	 * running is cleared first and pending handler messages are dropped. setTracking(false)
	 * already unregisters the listeners, so the later unregisterListeners call is a no-op because
	 * of the stopped flag.
	 */
	@Override
	public void onDestroy() {
		running = false;
		tripStarted = false;
		this.handler.removeCallbacksAndMessages(null);
		setTracking(false);
		unregisterListeners();
		if (wakeLock != null)wakeLock.release();
		
		// Any exception from removeView is ignored, and the view reference is cleared either way.
		if (overlayView != null){
			try{				
				WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);       
				windowManager.removeView(GPSManager.overlayView);
			}
			catch(Exception e){
				
			}
			overlayView = null;
		}
		overlayShown = false;
		super.onDestroy();
	}

	/**
	 * Localised strings are loaded once here and reused by the speech and toast code.
	 */
	@Override
	public void onCreate() {
		super.onCreate();		
		Resources resources = getResources();
		speedLabel = resources.getString(StringIds.speedLabel2);
		distanceLabel = resources.getString(StringIds.distanceLabel2);
		gpsOnText = resources.getString(StringIds.GPSOn);
		ttsUnavailableText = resources.getString(StringIds.ttsNotAvailable);
		gpsUnavailableText = resources.getString(StringIds.GPSUnAvailable);
		untitledName = resources.getString(StringIds.untitled);	
		windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		locationManager = (LocationManager) getSystemService(locationServiceName);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			gpsEnabled = true;
			lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} else {
			Toast.makeText(this, gpsUnavailableText, Toast.LENGTH_LONG).show();
		}
		// setTracking(true) resets every counter and registers the listeners. Because it resets
		// lastLocation, the first reading processLocation uses comes from its own
		// getLastKnownLocation call.
		setTracking(true);
		// A setting of 0 logs with GPS mode (the session flag 1), 2 logs without it, and any other
		// value disables saving.
		int tripSave = SpeedometerSettings.getSessionSave();
		logEnabled = tripSave == 2 || tripSave == 0;
		logGpsMode = tripSave == 0;

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen is off; onDestroy releases
		// it.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,	"MyWakeLock");
		wakeLock.acquire();
		instance = this;
		this.running = true;
	}

	
	@Override
	public IBinder	onBind(Intent intent){
		return null;
	}
	
	private boolean firstFixSeen = false;
	private boolean stopped = false;
	/**
	 * The Location argument is not read. The callback only stamps the fix times, and
	 * processLocation fetches the location itself.
	 */
	@Override
	public void onLocationChanged(Location location) {
		lastUpdateMillis = System.currentTimeMillis();
		lastFixRealtime =  SystemClock.elapsedRealtime();
		gpsFixed = true;
		// firstFixSeen stays true until setTracking(true) resets it, so the timer and
		// text-to-speech start once per tracking run. The period is clamped to 100–1000 ms: a
		// recording time of 2000 gives 1000, and 50 gives 100.
		if(!firstFixSeen){
			updateTimer = new Timer();
			updateTimer.scheduleAtFixedRate(new GpsTickTask(this), 0, Math.max(Math.min(SpeedometerSettings.getRecordingTime(), 1000L), 100L));
			startTts();
		}
		firstFixSeen = true;
	}

	public long getTotalStopTime() {
		return totalStopTime;
	}

	
	/**
	 * The view is created invisible and placed at the saved position for the current orientation.
	 * When the activity reports that the overlay is denied, addView is skipped, but overlayShown
	 * is still set and true is returned.
	 */
	public boolean showOverlay() {
		if(overlayShown) return true;
		boolean portrait = isPortrait();
		layoutParams = new WindowManager.LayoutParams(SpeedometerSettings.getSpeedViewWidth(portrait),SpeedometerSettings.getSpeedViewHeight(portrait),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = SpeedometerSettings.getSpeedViewX(portrait);
		layoutParams.y = SpeedometerSettings.getSpeedViewY(portrait);
		DebugLog.logError(TAG, "params.x=" + layoutParams.x);
		DebugLog.logError(TAG, "params.y=" + layoutParams.y);
		DebugLog.logError(TAG, "params.width=" + layoutParams.width);
		DebugLog.logError(TAG, "params.height=" + layoutParams.height);
		overlayView = new FloatingSpeedView(this, windowManager, layoutParams);
		overlayView.setVisibility(View.INVISIBLE);
		if(!SpeedometerActivity.getInstance().isOverlayDenied()){
			try{
				windowManager.addView(overlayView, layoutParams);
			}
			catch(RuntimeException e){
				// Without the overlay permission the window is refused (SecurityException, or
				// BadTokenException on newer Android), and the screen asks for the permission.
				SpeedometerActivity.getInstance().askOverlayPermission();
				return false;
			}
		}
		overlayShown = true;		
		return true;
	}
	

	
	/**
	 * Integer.MIN_VALUE means no alert is configured. Other values below Integer.MAX_VALUE choose
	 * a sound resource. MediaPlayer.create returns null when the sound cannot be prepared, hence
	 * the null check.
	 */
	private void playAlert(int tone) {
		if(tone == Integer.MIN_VALUE) return;
		// Integer.MAX_VALUE speaks the current speed instead of playing a sound
		if(tone < Integer.MAX_VALUE){
			int soundResourceId = AppConfig.getSoundResource(tone);
			MediaPlayer mp = null;
			try
			{
				mp = MediaPlayer.create(this, soundResourceId);
				if (mp != null)
					mp.start();
			}
			catch (Exception e)
			{

			}	
		}
		else{
			if(ttsReady){
				String speedString = String.valueOf(Math.round(getSpeedValue().getValue()));
				tts.speak(speedString, TextToSpeech.QUEUE_ADD, null);
			}
		}
	}
	
	/**
	 * When the engine is still speaking, this method blocks the calling thread for 5 seconds
	 * before queueing more text. Items are queued with QUEUE_ADD, so they play after any pending
	 * speech.
	 */
	final void speakSpeed(){
		if( ttsReady  && SpeedometerSettings.isSpeechSpeedEnabled() ){
			if(tts.isSpeaking()){
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if( SpeedometerSettings.isSpeechDistanceEnabled() ){
				tts.speak(speedLabel + " ", TextToSpeech.QUEUE_ADD, null);				
			}
			
			float s = getSpeedValue().getValue();
			String speedString = "";
			// Speeds below 0.1 are spoken as "0". Otherwise TimeFormat.truncateString gets a width
			// by magnitude: 4 for 100 and above, 2 from 10 up to 100, and 3 below 10.
			if(s < 0.1){
				speedString = "0";
			} else if( s >= 100 ){
				speedString = String.valueOf(TimeFormat.truncateString(s, 4));
			}
			else if( s >= 10 ){
				speedString = String.valueOf(TimeFormat.truncateString(s, 2));
			}
			else {
				speedString = String.valueOf(TimeFormat.truncateString(s, 3));				
			}
			
			tts.speak(speedString, TextToSpeech.QUEUE_ADD, null);
		}
	}

	/**
	 * Speaks only when distance speech is enabled; an empty string is never queued.
	 */
	final void speakDistance(){
		if( ttsReady  ){
			String distanceString = "";
			if( SpeedometerSettings.isSpeechDistanceEnabled() ){
				if(tts.isSpeaking()){
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				float d = getDistanceValue().getValue();
				if(d < 0.1){
					distanceString = distanceLabel + " 0";
				}else{
					distanceString = distanceLabel + " " + TimeFormat.truncateString(d, 4);
				}				
			}
			if(distanceString.length()>0)
				tts.speak(distanceString, TextToSpeech.QUEUE_ADD, null);
		}
	}	
	
	public void processLocation() {
		
		// Nothing is computed before the first fix of the current tracking run.
		if(!tracking || !firstFixSeen)  return;
		// During a pause, the segment anchor is cleared, so the first point after resuming starts
		// a new segment and the gap adds no distance. A stop that is still open is closed here so
		// that its time is counted.
		if(paused){
			lastTrackLocation = null;			
			if(stationary){				
				stopTime = System.currentTimeMillis();
				setTotalStopTime(getTotalStopTime() + (stopTime - stoppedSince));				
				stationary = false;
			}
			return;
		}
		// The reading comes from the provider's cached last known location rather than from the
		// onLocationChanged argument.
		lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (lastLocation != null ) {
			
			// A session row is created only once per tracking run. Its start and end times are
			// both "now" at insert time, so the title initially shows the same time twice.
			if(tripStartTime == -1){
				tripStartTime = System.currentTimeMillis();
				com.garretra.aaspeedometer.database.DatabaseHelper db = new com.garretra.aaspeedometer.database.DatabaseHelper(this);
				tripId = db.getNextSessionId();
				long tripEndTime = System.currentTimeMillis();
				String tripTitle = TimeFormat.formatDateTime(tripStartTime) + "-" + TimeFormat.formatDateTime(tripEndTime);								
				if(logGpsMode) db.insertSession(tripId, tripStartTime, tripEndTime, tripTitle, untitledName, 1,0);
				else db.insertSession(tripId, tripStartTime, tripEndTime, tripTitle, untitledName, 0,0);				
			}

			hasBearing = true;
			bearing = lastLocation.getBearing();
			altitude = (float)lastLocation.getAltitude();
			UnitConverter.fillAltitude(altitude, this.altitudeValue);
			accuracy  = lastLocation.getAccuracy();
			UnitConverter.fillAltitude(accuracy, this.accuracyValue);
			speed = lastLocation.getSpeed();
			
			UnitConverter.fillSpeedFromSettings(speed, speedValue);
			updateSpeedBand(speedValue);
			// The maximum speed and the altitude range grow over the whole run and are kept in
			// metres per second and metres before conversion.
			maxSpeed = Math.max(maxSpeed,speed);
			maxAltitude = (float)Math.max(maxAltitude, lastLocation.getAltitude());
			minAltitude = (float)Math.min(minAltitude, lastLocation.getAltitude());
			
			UnitConverter.fillSpeedFromSettings(maxSpeed, this.maxSpeedValue);
			UnitConverter.fillAltitude(maxAltitude, this.maxAltitudeValue);
			UnitConverter.fillAltitude(minAltitude, this.minAltitudeValue);
			
			// Speed exactly 0 starts a stop. The first positive speed closes it and adds its
			// length to totalStopTime. Stopping at t and moving at t+30 s adds 30000.
			if(speed == 0 &&!stationary){
				stationary = true;
				stoppedSince = System.currentTimeMillis();				
			}
			
			if(stationary && speed > 0){				
				stopTime = System.currentTimeMillis();
				setTotalStopTime(getTotalStopTime() + (stopTime - stoppedSince));				
				stationary = false;
			}

			// The first reading only seeds the previous value, so no alert can fire on it.
			if(previousSpeedValue == null){
				previousSpeedValue = UnitConverter.copyReading(speedValue);
			}
			else{				
				// Alerts fire only on an upward crossing in display units. With a limit of 80, a
				// change from 78 to 82 fires; from 82 to 85 it does not fire, and from 85 down to
				// 70 it does not fire either.
				if( SpeedometerSettings.isSpeedLimit1Enabled()){
					int limit =SpeedometerSettings.getSpeedLimit1();
					if(previousSpeedValue.getValue() < limit && speedValue.getValue() >= limit ){
						playAlert(SpeedometerSettings.getSpeedLimit1RingTone());
					}
				}	
				if( SpeedometerSettings.isSpeedLimit2Enabled()){
					int limit =SpeedometerSettings.getSpeedLimit2();
					if(previousSpeedValue.getValue()  < limit && speedValue.getValue()  >= limit ){
						playAlert(SpeedometerSettings.getSpeedLimit2RingTone());
					}
				}	
				if( SpeedometerSettings.isSpeedLimit3Enabled()){
					int limit =SpeedometerSettings.getSpeedLimit3();
					if(previousSpeedValue.getValue()  < limit && speedValue.getValue()  >= limit ){
						playAlert(SpeedometerSettings.getSpeedLimit3RingTone());
					}
				}	
				
				previousSpeedValue = UnitConverter.copyReading(speedValue);
			}
			
						
			// A point is recorded when the fix has moved farther than the minimum recording
			// distance or the bearing has turned more than 30 degrees. The turn is wrapped to the
			// shorter way: bearings 350 and 10 differ by 340, which becomes 20.
			if(lastTrackLocation != null){
				hasBearing = lastLocation.hasBearing();
				float distanceDiff = lastLocation.distanceTo(lastTrackLocation);
				float angleDiff = Math.abs(lastLocation.getBearing() - lastTrackLocation.getBearing());
				if( angleDiff > 180) angleDiff= 360- angleDiff;
				if( distanceDiff > SpeedometerSettings.getMinRecordingDistance() || angleDiff > 30){
					speed = lastLocation.getSpeed();
					// Only positive speeds feed the running average, so time spent standing still
					// does not pull it down.
					if(speed  > 0){
						speedSum += speed;
						speedSampleCount++;
						averageSpeed = speedSum/speedSampleCount;
					}
					
					UnitConverter.fillSpeedFromSettings(averageSpeed, averageSpeedValue);
					// Distance grows only when a point is recorded, so fixes between recorded
					// points add nothing.
					tripDistance += distanceDiff;
					UnitConverter.fillDistance(tripDistance, distanceValue);
					
					// tripTime is in ms. For 1500 m over 300000 ms, 1500 / 300 gives 5.0 m/s
					// before unit conversion.
					tripAverageSpeed = tripDistance / (tripTime / 1000f);	
					UnitConverter.fillSpeedFromSettings(tripAverageSpeed, tripAverageSpeedValue);
					lastTrackLocation = lastLocation;
					lastTripPoint = new SpeedReading();					
					lastTripPoint.setAltitude((float)lastLocation.getAltitude());
					lastTripPoint.setSpeed(speed);
					lastTripPoint.setDistance(tripDistance);
					lastTripPoint.setTimestamp( System.currentTimeMillis());
					lastTripPoint.setLatitude(lastLocation.getLatitude());
					lastTripPoint.setLongitude(lastLocation.getLongitude());
					lastTripPoint.setBearing(lastLocation.getBearing());
					addTrackPoint(lastTripPoint);
					pointRecorded = true;
				}else if(stationary){
					
					// while standing still, repeat the point at most every 5 seconds
					lastTripPoint=(SpeedReading) trackPoints.get(0);
					long now = System.currentTimeMillis();
					if( now - lastTripPoint.getTimestamp() > 5000 ){
						
						lastTripPoint = new SpeedReading();					
						lastTripPoint.setAltitude((float)lastLocation.getAltitude());
						lastTripPoint.setSpeed(speed);
						lastTripPoint.setDistance(tripDistance);
						lastTripPoint.setTimestamp(now);
						lastTripPoint.setLatitude(lastLocation.getLatitude());
						lastTripPoint.setLongitude(lastLocation.getLongitude());
						lastTripPoint.setBearing(lastLocation.getBearing());
						addTrackPoint(lastTripPoint);
						pointRecorded = true;
					
					}
					
				}
			}
			else{
				hasBearing = lastLocation.hasBearing();
				speed = lastLocation.getSpeed();
				if(speed > 0){
					speedSum += speed;
					speedSampleCount++;
					averageSpeed = speedSum /speedSampleCount;
				}
				UnitConverter.fillSpeedFromSettings(averageSpeed, averageSpeedValue);
				lastTrackLocation = lastLocation;

				lastTripPoint = new SpeedReading();
				lastTripPoint.setAltitude((float)lastLocation.getAltitude());
				lastTripPoint.setSpeed(speed);
				lastTripPoint.setDistance(tripDistance);
				lastTripPoint.setTimestamp( System.currentTimeMillis());
				lastTripPoint.setLatitude(lastLocation.getLatitude());
				lastTripPoint.setLongitude(lastLocation.getLongitude());
				lastTripPoint.setBearing(lastLocation.getBearing());
				addTrackPoint(lastTripPoint);
				pointRecorded = true;
			}	
			// Set after the first usable location is processed; setTracking(true) and onDestroy
			// clear it.
			tripStarted = true;
		}
		
	}



	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The notification opens HomeActivity when the compass is enabled and StartupActivity
		// otherwise, with a matching icon.
		super.onStartCommand(intent, flags, startId);
		Intent launchIntent=null;
		if(SpeedometerSettings.enableCompass){	
			launchIntent = new Intent(this, com.garretra.aaspeedometer.home.HomeActivity.class);
		}else{			
			launchIntent = new Intent(this, com.garretra.aaspeedometer.startup.StartupActivity.class);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(this,0,launchIntent,PendingIntent.FLAG_IMMUTABLE);
		int iconId ;
		if(SpeedometerSettings.enableCompass){
			iconId = DrawableResources.ic_launcher;
		}else{
			iconId = DrawableResources.ic_launcher_plus;
		}		

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// On Android 8 and later, the notification channel "status" is created once with low
		// importance; the check avoids recreating it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("status") == null) {
			manager.createNotificationChannel(new NotificationChannel("status",
					getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
		}
		Notification notification = new NotificationCompat.Builder(this, "status")
		.setSmallIcon(iconId)
		.setContentTitle(AppStrings.getString(StringIds.app_name))
		.setAutoCancel(true)	
		.setOngoing(true)
		.setContentIntent(contentIntent)
		.build();		
		// Runs the service in the foreground with notification id 1. START_STICKY asks the system
		// to recreate the service after it is killed.
		startForeground(1, notification);
		return START_STICKY;
	}

	@Override
	public void onGpsStatusChanged(int event) {
		
		switch (event) {
			case GpsStatus.GPS_EVENT_STARTED:
				
				break;
			case GpsStatus.GPS_EVENT_FIRST_FIX:
					gpsFixed=true;
					fixAcquired=true;
				break;
			case GpsStatus.GPS_EVENT_STOPPED:
				
				break;				
			// A fix counts as current if the last location callback came less than 5000 ms ago.
			// For example, 6000 ms without a callback clears gpsFixed.
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				if(lastLocation != null){
					long sinceLastFix =  SystemClock.elapsedRealtime() - lastFixRealtime;
					gpsFixed= sinceLastFix < 5000;
				}
				break;
		}
		
		
		// From Android 7 on, GnssStatusListener counts the satellites instead.
		if (locationManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			satellitesInFix = 0;
	        GpsStatus status = locationManager.getGpsStatus(null);
	        for (GpsSatellite sat: status.getSatellites()) {
	            if (sat.usedInFix()) {
	            	satellitesInFix++;
	            }
	        }
		}		
		
	}
	
	
	/**
	 * ttsReady stays false until a language is set successfully.
	 */
	@SuppressLint("NewApi")	
	@Override
	public void onInit(int status) {
		ttsReady = false;
		
		if (status == TextToSpeech.SUCCESS) {
			// The initial value -1 equals LANG_MISSING_DATA. If setLanguage throws and no fallback
			// engine is found, ttsReady therefore stays false and the toast is shown.
			int result = -1;
			try{
				// LANG_AVAILABLE or a better match (country, variant) keeps the device locale. A
				// missing or unsupported language uses Locale.US.
				if(tts.isLanguageAvailable(Locale.getDefault()) >= TextToSpeech.LANG_AVAILABLE){
					result = tts.setLanguage(Locale.getDefault());					
				}
				else{
					result = tts.setLanguage(Locale.US);
				}
			}
			catch(IllegalArgumentException e){
				// fall back to a Google engine if one is installed
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ){
					// The replacement engine calls onInit again on this service. Because
					// ttsEngineInfo then names the matching engine, that second call does not
					// repeat the search.
					if(ttsEngineInfo == null || !ttsEngineInfo.name.toLowerCase().contains("google")){
						for(TextToSpeech.EngineInfo info : tts.getEngines()){
							DebugLog.logError("Engine Info ", info.name);
							if(info.name.toLowerCase().contains("google")){
								tts.stop();
								tts.shutdown();
								ttsEngineInfo = info;
								tts = new TextToSpeech(this, this, info.name);
								tts.setSpeechRate(SpeedometerSettings.getSpeechRate());
								return;
							}						
						}
					}
				}
			}
			ttsReady = (result != TextToSpeech.LANG_MISSING_DATA &&
					result != TextToSpeech.LANG_NOT_SUPPORTED);
			if(!ttsReady){
				Toast.makeText(this, ttsUnavailableText, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, ttsUnavailableText, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {
				
	}
	
	@Override
	public void onProviderEnabled(String provider) {
				
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	public boolean isTracking() {
		return tracking;
	}
	
	
	public boolean isGpsFixed() {
		return gpsFixed;
	}

	public boolean isPointRecorded() {
		return pointRecorded;
	}

	/**
	 * Passing true wipes all trip counters and readings, deletes uncommitted sessions, registers
	 * the listeners and creates an empty track list. Passing false only unregisters the listeners
	 * and clears the fix flags.
	 */
	private void setTracking(boolean tracking) {		
		this.tracking = tracking;
		if (tracking) {
			tripStarted = false;
			com.garretra.aaspeedometer.database.DatabaseHelper db = new com.garretra.aaspeedometer.database.DatabaseHelper(this);
			db.deleteUncommittedSessions();
			maxSpeed = 0;
			tripDistance = 0;
			speed = 0;
			tripStartTime = -1;
			lastLocation = null;
			lastTrackLocation = null;
			speedValue.setValue(0);
			averageSpeedValue.setValue(0);
			tripAverageSpeedValue.setValue(0);
			maxAltitudeValue.setValue(0);
			minAltitudeValue.setValue(0);
			distanceValue.setValue(0);
			maxSpeedValue.setValue(0);
			accuracyValue.setValue(0);
			altitudeValue.setValue(0);
			previousSpeedValue = null;

			speedSum = 0;
			tripTime = 0;
			setTotalStopTime(0);
			stoppedSince = 0;
			stopTime = 0;
			stationary =false;
			trackPoints = null;
			lastUpdateMillis =0;
			hasBearing = false;
			pointRecorded = false;
			gpsFixed = false;
			fixAcquired=false;
			ttsReady = false;
			ttsEngines = null;
			stopping = false;
			
			lastFixRealtime = 0;
			firstFixSeen=false;
			speedSampleCount = 0;
			bearing = 0;
			altitude = 0;
			accuracy=0;			
			// registerListeners runs before stopped is cleared further down, which is also what
			// lets a later unregisterListeners take effect.
			registerListeners();
			trackPoints = new ArrayList<SpeedReading>();
			this.paused = false;
			pauseStart = 0;
			pauseEnd=0;
			totalPausedTime = 0;
		
			stopped = false;
		} else {
			unregisterListeners();
			gpsFixed = false;
			fixAcquired=false;
		}
	}

	/**
	 * @return the lastLocation
	 */
	public synchronized Location getLastLocation() {
		return lastLocation;
	}

	/**
	 * @return the compassLabel
	 */
	public String getCompassLabel() {
		// The last computed label is cached in compassLabel. With no location, "N" is returned
		// without updating the cache.
		if(AppConfig.devMode){
			this.compassLabel =getCompassDirection(30);
		}else if(this.lastLocation != null){
			int bearing = (int)lastLocation.getBearing();			
			this.compassLabel =getCompassDirection(bearing);	
		}
		else{
			return "N";
		}
		return compassLabel;
	}

	public String getCompassPointLabel(){
		if(this.lastLocation == null){
			return "N";
		}
		else{
			int bearing = (int)lastLocation.getBearing();			
			return getCompassPoint(bearing);
		}		
	}

	/**
	 * Inserts at index 0, so the list runs from newest to oldest.
	 */
	public synchronized void addTrackPoint(SpeedReading point){
		trackPoints.add(0, point);
	}
	

	public synchronized ArrayList getTrackPoints() {
		return trackPoints;
	}
	
	/**
	 * A shallow clone, so a caller can iterate over the points while new ones are added; the
	 * SpeedReading objects themselves are shared.
	 */
	public synchronized ArrayList copyTrackPoints() {
		return (ArrayList)trackPoints.clone();
	}

	public long getTripStartTime(){
		return tripStartTime;
	}
	
	public void setListener(Refreshable listener){
		this.listener = listener;
	}


	public boolean hasBearing() {
		return hasBearing;
	}

	public void setPointRecorded(boolean pointRecorded) {
		this.pointRecorded = pointRecorded;
	}

	public float getTripDistance() {
		return tripDistance;
	}


	public void setOverlayEnabled(boolean overlayEnabled) {
		this.overlayEnabled = overlayEnabled;
	}

	public boolean isOverlayEnabled() {
		return overlayEnabled;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Each resume adds the length of the pause in milliseconds. For example, pausing at 10000 and
	 * resuming at 25000 adds 15000.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
		if(paused) pauseStart = System.currentTimeMillis();
		else{
			pauseEnd = System.currentTimeMillis();
			totalPausedTime += pauseEnd - pauseStart;
		}
	}

	public float getSpeed() {
		return speed;
	}

	public float getAverageSpeed() {
		return averageSpeed;
	}
	public float getTripAverageSpeed() {
		return tripAverageSpeed;
	}

	public long getTotalPausedTime() {
		return totalPausedTime;
	}
	
	public static GPSManager getInstance(){
		return instance;
	}
	
	public int getSpeedSampleCount() {
		return speedSampleCount;
	}


	public Choice getMinAltitudeValue() {
		return minAltitudeValue;
	}

	public float getMinAltitude() {
		return minAltitude;
	}

	public float getMaxAltitude() {
		return maxAltitude;
	}

	public Choice getMaxAltitudeValue() {
		return maxAltitudeValue;
	}

	public boolean isTripStarted() {
		return tripStarted;
	}

	public LocationManager getLocationManager() {
		return locationManager;
	}

	public int getSatellitesInFix() {
		return satellitesInFix;
	}
	
	public void setTotalStopTime(long totalStopTime) {
		this.totalStopTime = totalStopTime;
	}
	
	public float getBatteryLevel(){
		return getBatteryPercent(this);
	}

	/**
	 * True once a first-fix event has been seen, or while fixes are still fresh.
	 */
	public boolean hasGpsFix(){
		return fixAcquired || gpsFixed;
	}
	
	public int getTripId(){
		return tripId;
	}
	
	/**
	 * Rotations 0 and 180 count as portrait; this orientation chooses which saved overlay size and
	 * position showOverlay uses.
	 */
	public boolean isPortrait(){
		int rotation = windowManager.getDefaultDisplay().getRotation();
		return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
	}
	
	/**
	 * The overlay is not shown here. The request is posted to the shared handler, and nothing is
	 * posted while the activity reports the overlay as denied.
	 */
	public void requestOverlayShow(){
		if(SpeedometerActivity.getInstance().isOverlayDenied()) return;
		Message msg = Message.obtain(handler, 7);
		handler.sendMessage(msg);
	}
	
	public void requestOverlayHide(){
		// A hide message is sent only while the overlay is shown and its permission not denied.
		if(!SpeedometerActivity.getInstance().isOverlayDenied() && overlayShown){
			Message msg = Message.obtain(handler, 8);
			handler.sendMessage(msg);
		}
	}	
}
