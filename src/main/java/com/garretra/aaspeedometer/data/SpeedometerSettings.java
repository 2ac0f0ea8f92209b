/*
 * Keeps the speedometer's preferences as shared static state backed by the default
 * SharedPreferences. initLabels stores the Context and resolves the unit label strings. It must
 * run before loadSettings or any persisting setter, because both reach preferences through that
 * Context. loadSettings copies every stored key into the cached fields, parses numbers saved as
 * strings, and rebuilds the sorted speed-limit slots. Most setters commit to preferences and then
 * update the cache, and most getters return the cache. getSelectedView and getSelectedViewFile
 * reread preferences instead.
 */
package com.garretra.aaspeedometer.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.garretra.aaspeedometer.ColorResources;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.utility.DrawingHelper;

import java.util.Arrays;

/**
 * The class has no instances, so every caller in the process reads and writes the same copies of
 * these fields.
 */
public class SpeedometerSettings {
	
	/**
	 * This is filled only from wikispeediaSpeedLimitPref in loadSettings, and no setter here
	 * writes it.
	 */
	private static boolean wikispeediaSpeedLimit = false;

	/**
	 * Each enabled flag decides whether its limit enters speedLimitSlots with its own value and
	 * colour, or as a slot with limit 0.
	 */
	private static boolean speedLimit1Enabled = false;
	private static boolean speedLimit2Enabled = false;
	private static boolean speedLimit3Enabled = false;
	/**
	 * Limits are stored in preferences as strings and parsed to int on load. The three colours are
	 * ARGB ints stored directly.
	 */
	private static int speedLimit1, speedLimit2, speedLimit3, speedLimit1Color, speedLimit2Color, speedLimit3Color;
	/**
	 * These are read with getInt, and a missing key loads as Integer.MIN_VALUE.
	 */
	private static int speedLimit1RingTone, speedLimit2RingTone, speedLimit3RingTone;
	/**
	 * The label getters read this unit code; 0, 1 and 2 have their own labels, and any other value
	 * falls through to the last branch.
	 */
	private static int unit;
	private static boolean speechSpeedEnabled, speechDistanceEnabled, speedWholeNumber;
	private static int speechSpeedFreq, speechDistanceFreq;
	private static float speechRate;
	private static float maxSpeed;
	private static long recordingTime;
	private static float minRecordingDistance;
	private static int sessionSave;
	private static boolean autoStartGps = false, keepScreenOn = true;
	private static boolean showStartMsg = true, showSavedLocationMsg = true, showFindLocationMsg = true, showRatingDialog = true;
	private static boolean stopFlashingRecording = false;
	/**
	 * These public flags are neither loaded from nor saved to preferences by this class.
	 */
	public static boolean enableSpeedometer = true, enableCompass = false, enableLogging = false;
	private static int compassImageIndex = 0;
	private static int startTestMethod = 1;
	private static int selectedView;
	private static String selectedViewFile;
	/**
	 * Only initLabels assigns this. getPreferences, the colour lookups and the dp conversions in
	 * loadSettings all use it.
	 */
	private static Context context;
	private static String mphLabel, ftLabel, miLabel, nmiLabel, kphLabel, kmLabel, mLabel, knotLabel, mpsLabel;
	/**
	 * After loadSettings this always holds exactly three slots sorted by limit. Before the first
	 * load it is null.
	 */
	private static SpeedLimitSlot[] speedLimitSlots;
	private static int speedometerTextColor, speedometerBackgroundColor;
	private static boolean measureTestSpeed = true;
	private static float measureTestEndSpeed, measureTestEndDistance;
	/**
	 * These initial values apply only until loadSettings replaces them with stored values or
	 * dp-based defaults. The P fields serve portrait and the L fields landscape.
	 */
	private static int speedViewWidthP = 200, speedViewHeightP = 100, speedViewWidthL = 200, speedViewHeightL = 100;
	private static int speedViewXP = 200, speedViewYP = 100, speedViewXL = 200, speedViewYL = 100;
	private static int speedViewBorderColor = 0xFFCCCCCC, speedViewBorderWidth = 2, speedViewBackgroundColor = 0x66000000;
	/**
	 * This holds the raw string from languagePref, with "-1" when the key is absent.
	 */
	private static String language = "-1";

	public static boolean isSpeedWholeNumber() {
		return speedWholeNumber;
	}

	public static boolean getShowSavedLocationMsg() {
		return showSavedLocationMsg;
	}

	public static boolean getShowFindLocationMsg() {
		return showFindLocationMsg;
	}

	public static boolean getShowRatingDialog() {
		return showRatingDialog;
	}
	
	public static boolean getKeepScreenOn() {
		return keepScreenOn;
	}
	
	public static int getSpeedLimit1Color() {
		return speedLimit1Color;
	}
	
	public static int getSpeedLimit2Color() {
		return speedLimit2Color;
	}
	
	public static int getSpeedLimit3Color() {
		return speedLimit3Color;
	}
	
	/**
	 * This hands out the array itself, so a caller that changes an element changes what every
	 * other caller sees until the next load.
	 */
	public static SpeedLimitSlot[] getSpeedLimitSlots() {
		return speedLimitSlots;
	}
	
	public static boolean getStopFlashingRecording() {
		return stopFlashingRecording;
	}
	
	public static int getCompassImageIndex() {
		return compassImageIndex;
	}
	
	public static int getStartTestMethod() {
		return startTestMethod;
	}
	
	public static float getSpeechRate() {
		return speechRate;
	}
	
	public static int getSpeedometerTextColor() {
		return speedometerTextColor;
	}
	
	public static boolean getMeasureTestSpeed() {
		return measureTestSpeed;
	}
	
	public static float getMeasureTestEndSpeed() {
		return measureTestEndSpeed;
	}
	
	public static float getMeasureTestEndDistance() {
		return measureTestEndDistance;
	}
	
	public static int getSpeedViewBorderColor() {
		return speedViewBorderColor;
	}
	
	public static int getSpeedViewBackgroundColor() {
		return speedViewBackgroundColor;
	}
	
	public static int getSpeedometerBackgroundColor() {
		return speedometerBackgroundColor;
	}
	
	public static String getLanguage() {
		return language;
	}
	
	/**
	 * Each call looks up the default preferences for the stored Context, and nothing is cached in
	 * this class.
	 */
	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * This refreshes every cached field from preferences and must follow initLabels. The limits,
	 * frequencies, session save, maximum speed and speech rate are parsed without a catch, so a
	 * non-numeric stored string throws out of this method.
	 */
	public static void loadSettings() {
		SharedPreferences settings = getPreferences();
		if (settings == null) {
			wikispeediaSpeedLimit = false;

			speedLimit1Enabled = false;
			speedLimit2Enabled = false;
			speedLimit3Enabled = false;
			speedLimit1 = 45;
			speedLimit2 = 45;
			speedLimit3 = 45;
			speedLimit1RingTone = Integer.MIN_VALUE;
			speedLimit2RingTone = Integer.MIN_VALUE;
			speedLimit3RingTone = Integer.MIN_VALUE;
			unit = 0;
			speechSpeedEnabled = false;
			speechDistanceEnabled = false;
			speechSpeedFreq = 30;
			speechDistanceFreq = 30;
			maxSpeed = 130;
			recordingTime = 0;
			minRecordingDistance = 40;
			sessionSave = 2;
			autoStartGps = false;
			showStartMsg = true;
			showSavedLocationMsg = true;
			showFindLocationMsg = true;
			showRatingDialog = true;
			keepScreenOn = true;
			stopFlashingRecording = false;
			
			speedLimit1Color = 0xFFFFFFFF;
			speedLimit2Color = 0xFFFFFFFF;
			speedLimit3Color = 0xFFFFFFFF;
			
			setCompassImageIndex(0);
			startTestMethod = 1;
			setSpeechRate(1.3f);
		}
		
		wikispeediaSpeedLimit = settings.getBoolean("wikispeediaSpeedLimitPref", false);

		speedLimit1Enabled = settings.getBoolean("speedLimit1OnOffPref", false);
		speedLimit2Enabled = settings.getBoolean("speedLimit2OnOffPref", false);
		speedLimit3Enabled = settings.getBoolean("speedLimit3OnOffPref", false);
		// Each limit is kept as a string, so it is parsed here, with "45" when the key is missing.
		speedLimit1 = Integer.parseInt(settings.getString("speedLimit1Pref", "45"));
		speedLimit2 = Integer.parseInt(settings.getString("speedLimit2Pref", "45"));
		speedLimit3 = Integer.parseInt(settings.getString("speedLimit3Pref", "45"));
		speedLimit1RingTone = settings.getInt("speedLimit1RingTonePref", Integer.MIN_VALUE);
		speedLimit2RingTone = settings.getInt("speedLimit2RingTonePref", Integer.MIN_VALUE);
		speedLimit3RingTone = settings.getInt("speedLimit3RingTonePref", Integer.MIN_VALUE);
		
		// This reads the stored index and passes it through the setter, which commits the same
		// value straight back.
		setCompassImageIndex(settings.getInt("compassImageIndex", 0));
		
		// The default unit depends on the device language: English gives "1" and every other
		// language gives "0".
		String unitSetting = "0";	//metric
		String locale = context.getResources().getConfiguration().locale.getLanguage();
		if (locale.equals("en"))
			unitSetting = "1";
		// Writing the resolved unit back fixes the language-based default on the first run, so a
		// later language change no longer moves it. For example, an English device with no
		// unitPref loads 1 and commits "1".
		unit = Integer.parseInt(settings.getString("unitPref", unitSetting));
		Editor settingsEditor = settings.edit();
		settingsEditor.putString("unitPref", unit+"");
		settingsEditor.commit();

		speechSpeedEnabled = settings.getBoolean("speechSpeedPref", false);
		speechDistanceEnabled = settings.getBoolean("speechDistancePref", false);

		speechSpeedFreq = Integer.parseInt(settings.getString("speechSpeedFreqPref", "30"));
		speechDistanceFreq = Integer.parseInt(settings.getString("speechDistanceFreqPref", "30"));

		// The maximum speed is stored as a string. A stored 140 is replaced by 130, so callers
		// never see 140.
		maxSpeed = Float.parseFloat(settings.getString("maxSpeedPref", "130"));
		if (maxSpeed == 140)
			maxSpeed = 130;

		try {
			recordingTime = 0;
		} catch (Exception e) {
		}

		// Long.parseLong accepts only whole numbers, so a value such as "40.5" throws and is
		// swallowed, leaving minRecordingDistance at its previous value.
		try {
			minRecordingDistance = Long.parseLong(settings.getString("minRecordingDistancePref", "40"));
		} catch (Exception e) {
		}

		sessionSave = Integer.parseInt(settings.getString("sessionSavePref", "2"));
		autoStartGps = settings.getBoolean("autoStartGPS", false);
		showStartMsg = settings.getBoolean("showStartMsg", true);
		showSavedLocationMsg = settings.getBoolean("showSavedLocationMsg", true);
		showFindLocationMsg = settings.getBoolean("showFindLocationMsg", true);
		showRatingDialog = settings.getBoolean("showRatingDialog", true);
		stopFlashingRecording = settings.getBoolean("stopFlashingRcording", false);
		keepScreenOn = settings.getBoolean("keepScreenOn", true);
		
		// The speed-limit colours and the speedometer text colour fall back to the
		// ColorResources.text colour when unset.
		int defaultTextColor = context.getResources().getColor(ColorResources.text);
		speedLimit1Color = settings.getInt("speedLimit1ColorPref", defaultTextColor);
		speedLimit2Color = settings.getInt("speedLimit2ColorPref", defaultTextColor);
		speedLimit3Color = settings.getInt("speedLimit3ColorPref", defaultTextColor);
		speedometerTextColor = settings.getInt("speedometerTextColorPref", defaultTextColor);
		
		// The background colour falls back to ColorResources.background in the same way.
		int defaultBgColor = context.getResources().getColor(ColorResources.background);
		speedometerBackgroundColor = settings.getInt("speedometerBackgroundColorPref", defaultBgColor);
		
		// The slots are rebuilt on every load, and a disabled limit becomes a slot with limit 0 in
		// the speedometer text colour. For example, limit 1 at 60 enabled, limit 2 at 45 enabled
		// and limit 3 off gives [60, 45, 0], which sorts to [0, 45, 60].
		speedLimitSlots = new SpeedLimitSlot[3];
		if (isSpeedLimit1Enabled())
			speedLimitSlots[0] = new SpeedLimitSlot(getSpeedLimit1(), getSpeedLimit1Color());
		else
			speedLimitSlots[0] = new SpeedLimitSlot(0, speedometerTextColor);
		if (isSpeedLimit2Enabled())
			speedLimitSlots[1] = new SpeedLimitSlot(getSpeedLimit2(), getSpeedLimit2Color());
		else
			speedLimitSlots[1] = new SpeedLimitSlot(0, speedometerTextColor);
		if (isSpeedLimit3Enabled())
			speedLimitSlots[2] = new SpeedLimitSlot(getSpeedLimit3(), getSpeedLimit3Color());
		else
			speedLimitSlots[2] = new SpeedLimitSlot(0, speedometerTextColor);
		// Arrays.sort on objects is stable, so slots with equal limits, such as two disabled ones,
		// keep their index order.
		Arrays.sort(speedLimitSlots, new SpeedSlotComparator());
		
		startTestMethod = settings.getInt("startTestMethod", 1);
		
		// The speech rate is stored as a string, parsed here, and defaults to 1.3 when the key is
		// absent.
		setSpeechRate(Float.parseFloat(settings.getString("speechRatePref", "1.3")));
		
		measureTestSpeed = settings.getBoolean("measureTestSpeed", true);
		// These are read with getFloat to match the putFloat calls in setMeasureTestEndSpeed and
		// setMeasureTestEndDistance.
		measureTestEndSpeed = settings.getFloat("measureTestEndSpeed", 60);
		measureTestEndDistance = settings.getFloat("measureTestEndDistance", 0.25f);
		// The size defaults are 200 by 100 and the position defaults 20 by 20. Each passes through
		// DrawingHelper.dpToPx with the stored Context and is cast to int.
		speedViewWidthP = settings.getInt("speedViewWidthP", (int)DrawingHelper.dpToPx(200, context));
		speedViewHeightP = settings.getInt("speedViewHeightP", (int)DrawingHelper.dpToPx(100, context));
		speedViewWidthL = settings.getInt("speedViewWidthL", (int)DrawingHelper.dpToPx(200, context));
		speedViewHeightL = settings.getInt("speedViewHeightL", (int)DrawingHelper.dpToPx(100, context));
		speedViewXP = settings.getInt("speedViewXP", (int)DrawingHelper.dpToPx(20, context));
		speedViewYP = settings.getInt("speedViewYP", (int)DrawingHelper.dpToPx(20, context));
		speedViewXL = settings.getInt("speedViewXL", (int)DrawingHelper.dpToPx(20, context));
		speedViewYL = settings.getInt("speedViewYL", (int)DrawingHelper.dpToPx(20, context));
		speedViewBorderColor = settings.getInt("speedViewBorderColor", 0xFFCCCCCC);
		speedViewBorderWidth = settings.getInt("speedViewBorderWidth", 2);
		speedViewBackgroundColor = settings.getInt("speedViewBackgroundColor", 0x66000000);
		// These two values are loaded into fields only, because their setters never write
		// preferences.
		setSpeedWholeNumber(settings.getBoolean("speedWholeNumber", false));
		setLanguage(settings.getString("languagePref", "-1"));
	}

	/**
	 * This updates only the cache, so the next loadSettings replaces it with speechRatePref.
	 */
	public static void setSpeechRate(float rate) {
		speechRate = rate;
	}

	/**
	 * This commits before caching. getSelectedView rereads the key on every call, so the cached
	 * field matters only between those reads.
	 */
	public static void setSelectedView(int selectedView) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("selectedView", selectedView);
		settingsEditor.commit();

		SpeedometerSettings.selectedView = selectedView;
	}
	
	/**
	 * This picks the portrait or landscape setter, and each one persists under its own key.
	 */
	public static void setSpeedViewWidth(int width, boolean portrait) {
		if (portrait) {
			setSpeedViewWidthP(width);
		} else {
			setSpeedViewWidthL(width);
		}
	}

	/**
	 * This must run before loadSettings or any persisting setter, since it stores the Context they
	 * use. The labels are resolved from resources only here, so a later resource change needs
	 * another call.
	 */
	public static void initLabels(Context c) {

		context = c;
		Resources r = c.getResources();

		mphLabel = r.getString(StringIds.mphLabel);
		kphLabel = r.getString(StringIds.kphLabel);
		knotLabel = r.getString(StringIds.knotLabel);

		mLabel = r.getString(StringIds.mLabel);
		ftLabel = r.getString(StringIds.ftLabel);
		miLabel = r.getString(StringIds.miLabel);

		nmiLabel = r.getString(StringIds.nmiLabel);
		kmLabel = r.getString(StringIds.kmLabel);
		mpsLabel = r.getString(StringIds.mpsLabel);
	}
	
	/**
	 * This persists and then caches, and getSelectedViewFile refreshes the cache from preferences
	 * on every read.
	 */
	public static void setSelectedViewFile(String selectedViewFile) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putString("selectedViewFile", selectedViewFile);
		settingsEditor.commit();

		SpeedometerSettings.selectedViewFile = selectedViewFile;
	}
	
	/**
	 * This writes the autoStartGPS key, the same key loadSettings reads.
	 */
	public static void setAutoStartGps(boolean value) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putBoolean("autoStartGPS", value);
		settingsEditor.commit();
		
		autoStartGps = value;
	}
	
	/**
	 * When preferences are null, neither the stored value nor the cached value changes.
	 */
	public static void setMeasureTestEndSpeed(float speed) {
		SharedPreferences settings = getPreferences();
		if (settings != null) {
			Editor settingsEditor = settings.edit();
			settingsEditor.putFloat("measureTestEndSpeed", speed);
			settingsEditor.commit();

			measureTestEndSpeed = speed;
		}		
	}

	/**
	 * This updates the cache before committing. It stores the number as a string because
	 * loadSettings parses sessionSavePref with Integer.parseInt.
	 */
	public static void setSessionSave(int sessionSave) {
		SpeedometerSettings.sessionSave = sessionSave;
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putString("sessionSavePref", sessionSave+"");
		settingsEditor.commit();
	}
	
	public static void setSpeedViewHeight(int height, boolean portrait) {
		if (portrait) {
			setSpeedViewHeightP(height);
		} else {
			setSpeedViewHeightL(height);
		}
	}
	
	/**
	 * This sets the cache only, and loadSettings overwrites it from languagePref.
	 */
	public static void setLanguage(String language) {
		SpeedometerSettings.language = language;
	}
	
	public static void setShowStartMsg(boolean value) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putBoolean("showStartMsg", value);
		settingsEditor.commit();

		showStartMsg = value;
	}
	
	public static void setMeasureTestEndDistance(float distance) {
		SharedPreferences settings = getPreferences();
		if (settings != null) {
			Editor settingsEditor = settings.edit();
			settingsEditor.putFloat("measureTestEndDistance", distance);
			settingsEditor.commit();

			measureTestEndDistance = distance;
		}		
	}
	
	/**
	 * This commits before caching, so the stored index is current even if the caller never
	 * reloads.
	 */
	public static void setCompassImageIndex(int compassImageIndex) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("compassImageIndex", compassImageIndex);
		settingsEditor.commit();

		SpeedometerSettings.compassImageIndex = compassImageIndex;
	}
	
	/**
	 * This uses the same portrait and landscape dispatch as setSpeedViewWidth, choosing the XP or
	 * XL setter.
	 */
	public static void setSpeedViewX(int x, boolean portrait) {
		if (portrait) {
			setSpeedViewXP(x);
		} else {
			setSpeedViewXL(x);
		}
	}

	public static void setShowSavedLocationMsg(boolean value) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putBoolean("showSavedLocationMsg", value);
		settingsEditor.commit();

		showSavedLocationMsg = value;
	}
	
	public static boolean isSpeedLimit1Enabled() {
		return speedLimit1Enabled;
	}
	
	/**
	 * This persists the colour but does not rebuild speedLimitSlots. Disabled slots keep the old
	 * text colour until the next loadSettings.
	 */
	public static void setSpeedometerTextColor(int color) {
		SharedPreferences settings = getPreferences();
		if (settings != null) {
			Editor settingsEditor = settings.edit();
			settingsEditor.putInt("speedometerTextColorPref", color);
			settingsEditor.commit();

			speedometerTextColor = color;
		}		
	}
	
	public static void setSpeedViewY(int y, boolean portrait) {
		if (portrait) {
			setSpeedViewYP(y);
		} else {
			setSpeedViewYL(y);
		}
	}
	
	public static void setShowFindLocationMsg(boolean value) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putBoolean("showFindLocationMsg", value);
		settingsEditor.commit();

		showFindLocationMsg = value;
	}
	
	public static boolean isSpeedLimit2Enabled() {
		return speedLimit2Enabled;
	}
	
	/**
	 * Each size and position setter commits under the key loadSettings reads for that orientation
	 * and then caches the value.
	 */
	public static void setSpeedViewWidthP(int width) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("speedViewWidthP", width);
		settingsEditor.commit();

		SpeedometerSettings.speedViewWidthP = width;
	}
	
	public static void setShowRatingDialog(boolean value) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putBoolean("showRatingDialog", value);
		settingsEditor.commit();

		showRatingDialog = value;
	}
	
	public static boolean isSpeedLimit3Enabled() {
		return speedLimit3Enabled;
	}
	
	public static int getSpeedLimit1() {
		return speedLimit1;
	}
	
	/**
	 * When preferences are null, the flag is neither stored nor cached.
	 */
	public static void setMeasureTestSpeed(boolean measure) {
		SharedPreferences settings = getPreferences();
		if (settings != null) {
			Editor settingsEditor = settings.edit();
			settingsEditor.putBoolean("measureTestSpeed", measure);
			settingsEditor.commit();

			measureTestSpeed = measure;
		}		
	}
	
	public static void setSpeedViewHeightP(int height) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("speedViewHeightP", height);
		settingsEditor.commit();

		SpeedometerSettings.speedViewHeightP = height;
	}
	
	public static int getSpeedLimit2() {
		return speedLimit2;
	}
	
	/**
	 * The portrait flag selects the P or L field, and the height, X and Y getters make the same
	 * choice.
	 */
	public static int getSpeedViewWidth(boolean portrait) {
		return (portrait ? speedViewWidthP : speedViewWidthL);
	}
	
	public static void setSpeedViewWidthL(int width) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("speedViewWidthL", width);
		settingsEditor.commit();
		
		SpeedometerSettings.speedViewWidthL = width;
	}
	
	public static int getSpeedLimit3() {
		return speedLimit3;
	}
	
	public static int getSpeedViewHeight(boolean portrait) {
		return (portrait ? speedViewHeightP : speedViewHeightL);
	}
	
	public static void setSpeedViewHeightL(int height) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("speedViewHeightL", height);
		settingsEditor.commit();

		SpeedometerSettings.speedViewHeightL = height;
	}
	
	public static int getSpeedLimit1RingTone() {
		return speedLimit1RingTone;
	}
	
	public static int getSpeedViewX(boolean portrait) {
		return (portrait ? speedViewXP : speedViewXL);
	}
	
	public static void setSpeedViewXP(int x) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("speedViewXP", x);
		settingsEditor.commit();

		SpeedometerSettings.speedViewXP = x;
	}
	
	public static int getSpeedLimit2RingTone() {
		return speedLimit2RingTone;
	}
	
	public static int getSpeedViewY(boolean portrait) {
		return (portrait ? speedViewYP : speedViewYL);
	}
	
	public static void setSpeedViewYP(int y) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("speedViewYP", y);
		settingsEditor.commit();

		SpeedometerSettings.speedViewYP = y;
	}
	
	public static int getSpeedLimit3RingTone() {
		return speedLimit3RingTone;
	}
	
	public static void setSpeedViewXL(int x) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("speedViewXL", x);
		settingsEditor.commit();

		SpeedometerSettings.speedViewXL = x;
	}
	
	/**
	 * This sets the cache only. loadSettings reads speedWholeNumber, but nothing here writes that
	 * key.
	 */
	public static void setSpeedWholeNumber(boolean speedWholeNumber) {
		SpeedometerSettings.speedWholeNumber = speedWholeNumber;		
	}
	
	public static int getUnit() {
		return unit;
	}
	
	public static void setSpeedViewYL(int y) {
		SharedPreferences settings = getPreferences();
		Editor settingsEditor = settings.edit();
		settingsEditor.putInt("speedViewYL", y);
		settingsEditor.commit();

		SpeedometerSettings.speedViewYL = y;
	}
	
	// unit 0 is metric, 1 imperial, 2 nautical, anything else meters per second
	public static String getSpeedLabel() {
		int unit = SpeedometerSettings.getUnit();
		if (unit == 0)
			return kphLabel;
		else if (unit == 1)
			return mphLabel;
		else if (unit == 2)
			return knotLabel;
		return mpsLabel;
	}

	/**
	 * This uses the same unit codes as getSpeedLabel: kilometres, miles, nautical miles, and
	 * otherwise metres.
	 */
	public static String getDistanceLabel() {
		int unit = SpeedometerSettings.getUnit();
		if (unit == 0)
			return kmLabel;
		else if (unit == 1)
			return miLabel;
		else if (unit == 2)
			return nmiLabel;
		return mLabel;
	}
	
	/**
	 * Only unit 1 gets feet. Metric, nautical and any other code all get metres.
	 */
	public static String getSmallDistanceLabel() {
		int unit = SpeedometerSettings.getUnit();
		if (unit == 0)
			return mLabel;
		else if (unit == 1)
			return ftLabel;
		return mLabel;
	}

	/**
	 * This rereads preferences on every call and refreshes the cached field. It returns 0 when the
	 * key is unset or preferences are null.
	 */
	public static int getSelectedView() {
		SharedPreferences settings = getPreferences();
		if (settings == null) {
			selectedView = 0;
		} else {
			selectedView = settings.getInt("selectedView", 0);
		}
		return selectedView;
	}
	
	/**
	 * This follows the same reread-and-cache pattern as getSelectedView, with an empty string as
	 * the default.
	 */
	public static String getSelectedViewFile() {
		SharedPreferences settings = getPreferences();
		if (settings == null) {
			selectedViewFile = "";
		} else {
			selectedViewFile = settings.getString("selectedViewFile", "");
		}
		return selectedViewFile;
	}

	public static boolean isSpeechSpeedEnabled() {
		return speechSpeedEnabled;
	}

	public static boolean isSpeechDistanceEnabled() {
		return speechDistanceEnabled;
	}

	public static int getSpeechSpeedFreq() {
		return speechSpeedFreq;
	}

	public static int getSpeechDistanceFreq() {
		return speechDistanceFreq;
	}

	public static float getMaxSpeed() {
		return maxSpeed;
	}

	public static long getRecordingTime() {
		return 0;
	}

	public static float getMinRecordingDistance() {
		return minRecordingDistance;
	}

	public static int getSessionSave() {
		return sessionSave;
	}

	public static boolean getAutoStartGps() {
		return autoStartGps;
	}
	
	public static boolean getShowStartMsg() {
		return showStartMsg;
	}

	public static boolean isWikispeediaSpeedLimit() {
		return wikispeediaSpeedLimit;
	}
}
