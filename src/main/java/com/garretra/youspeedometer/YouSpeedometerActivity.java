/*
 * Runs the live speedometer screen built from designs saved in the designer. onCreate runs
 * integrity checks and only then calls setUpScreen, which binds the buttons, loads the selected
 * design into hudLayout and starts a refresh loop that calls refreshValues every second. Recording
 * goes through startRecording, the permission chain and a wait dialog for the first fix, with this
 * activity as its checker and callback. Stopping and leaving share the saveTrackChoice rules
 * through promptSaveTrack and handleExit and their listeners. Many package-private fields are read
 * and written directly by those listeners, so renaming or retyping them affects several files.
 */
package com.garretra.youspeedometer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.garretra.aaspeedometer.AnimResources;
import com.garretra.aaspeedometer.BaseAdMapActivity;
import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.ShareClickListener;
import com.garretra.aaspeedometer.SpeedometerActivity;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.aaspeedometer.ui.BackgroundView;
import com.garretra.aaspeedometer.ui.CompactGaugeView;
import com.garretra.aaspeedometer.ui.ComponentData;
import com.garretra.aaspeedometer.ui.ComponentView;
import com.garretra.aaspeedometer.ui.CrosshairLabelView;
import com.garretra.aaspeedometer.ui.FrameComponentView;
import com.garretra.aaspeedometer.ui.GaugeView;
import com.garretra.aaspeedometer.ui.GpsSignalView;
import com.garretra.aaspeedometer.ui.GraphView2;
import com.garretra.aaspeedometer.ui.LevelView;
import com.garretra.aaspeedometer.ui.PositionOverlay;
import com.garretra.aaspeedometer.ui.SpeedometerLayout;
import com.garretra.aaspeedometer.ui.SpeedometerView2;
import com.garretra.aaspeedometer.ui.UnitView;
import com.garretra.middletier.security.CaesarCipher;
import com.garretra.middletier.security.PackageVerifier;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.CompletionCheck;
import com.garretra.middletier.ui.DoNotShowAgainDialog;
import com.garretra.middletier.ui.HUDAbsoluteLayout;
import com.garretra.middletier.ui.HUDTextView;
import com.garretra.middletier.ui.LoadingDialog;
import com.garretra.middletier.ui.LoadingListener;
import com.garretra.middletier.ui.MessageDialog;
import com.garretra.middletier.ui.MessageDialogs;
import com.garretra.middletier.utility.AdHelper;
import com.garretra.middletier.utility.CrashHandler;
import com.garretra.middletier.utility.DialogUtil;
import com.garretra.middletier.utility.ExitActivity;
import com.garretra.middletier.utility.FontCache;
import com.garretra.middletier.utility.SettingsHelper;
import com.garretra.middletier.utility.TimeFormat;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The live custom speedometer: the design saved in the designer, each component showing its
 * reading from GPSManager. Recording, pausing and stopping work as on the main screen.
 */
public class YouSpeedometerActivity extends BaseAdMapActivity implements
		CompletionCheck, LoadingListener {
	/**
	 * Holds the component views of the current design; removeComponentViews empties it before each
	 * design is shown.
	 */
	HUDAbsoluteLayout hudLayout;
	HUDTextView statusText;
	/**
	 * Bound in bindViews and reached directly by listeners such as RecordClickListener; they stay
	 * null when an integrity check fails.
	 */
	ImageButton hudButton, designButton, recordButton, pauseButton, stopButton, fileButton,
			databaseButton, settingsButton, aboutButton, shareButton, upgradeButton, menuOverflowButton;
	/**
	 * The button whose click waits for a permission. It is clicked again once all are granted.
	 */
	ImageButton pendingButton=null;
	AlertDialog overflowDialog;
	LoadingDialog gpsWaitDialog;
	/**
	 * The saved designs as the design folder lists them; a swipe steps through them.
	 */
	File[] designFiles;
	/**
	 * The design on screen, or null when the folder holds none; its name is stored on exit so the
	 * same design opens next time.
	 */
	File currentFile;
	/**
	 * Position of currentFile in designFiles, from which a swipe steps to the next or previous
	 * design.
	 */
	int currentFileIndex=0;
	/**
	 * Layout parsed from currentFile; null before loadDesigns and when no design exists, and
	 * refreshValues returns early then.
	 */
	SpeedometerLayout speedometer;
	/**
	 * Created once and moved between containers as designs change, so it keeps its overlay and
	 * zoom.
	 */
	MapView mapView;
	MapController mapController;
	private FrameLayout mapContainer;
	/**
	 * True while tracking is paused.
	 */
	boolean paused=false;
	/**
	 * Runs RefreshValuesTask and GpsErrorRunnable; onDestroy clears everything still queued on it.
	 */
	Handler handler=new NoOpHandler();
	LocationManager locationManager;
	/**
	 * Cleared by a failed integrity check. Nothing behind the check is set up then.
	 */
	boolean integrityOk=true;
	/**
	 * Copy of the session-save setting: 0 saves, 2 asks, any other value discards. It is refreshed
	 * when a recording starts, so a choice remembered in a prompt applies from the next recording.
	 */
	private int saveTrackChoice=0;
	/**
	 * Time recording began in currentTimeMillis; 0 means no session is being counted.
	 */
	private long gpsStartTime=0;
	/**
	 * Keeps the buttons hint to one showing while this activity lives.
	 */
	private boolean buttonsHintShown=false;
	/**
	 * Created only in setUpScreen when enableSpeedometer is set, otherwise null.
	 */
	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The design fills the whole screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The same checks as SpeedometerActivity.onCreate, in the same order.
		SpeedometerSettings.enableSpeedometer=PackageVerifier.readContextString(this).equals(
				CaesarCipher.shiftLetters("pbz.nfpraqnccf.nnfcrrqbzrgre", 13));
		SpeedometerSettings.enableLogging=PackageVerifier.readContextString(this).equals(
				CaesarCipher.shiftLetters("pbz.nfpraqnccf.nnfcrrqbzrgre.ceb", 13));

		// Both flags come from comparing the package's context string with two letter-shifted
		// constants; if neither matched, no further check runs. Otherwise the signature,
		// debuggable and licence checks run in that order, the licence one only when enableLogging
		// is set. The first failure shows a message, clears integrityOk and skips setUpScreen.
		if(SpeedometerSettings.enableSpeedometer || SpeedometerSettings.enableLogging)
		{
			if(!PackageVerifier.isSignatureValid(this,"Bdosx4uL9om2EV6oSvTjLG4Krgw="))
			{
				new MessageDialogs(this).showMessageWithListener(
						new String(Base64.decode("U2VjdXJpdHkgQWxlcnQ=",0)),
						new String(Base64.decode("VGhpcyBhcHAgaGFzIGJlZW4gbW9kaWZpZWQh",0)),
						AppStrings.getString(android.R.string.ok),new FinishDialogListener(this));
				integrityOk=false;
			}
			else if(PackageVerifier.isDebuggable(this))
			{
				new MessageDialogs(this).showMessageWithListener(
						new String(Base64.decode("U2VjdXJpdHkgQWxlcnQ=",0)),
						new String(Base64.decode("VGhpcyBhcHAgY2Fubm90IGJlIGRlYnVnZ2FibGUh",0)),
						AppStrings.getString(android.R.string.ok),new FinishOnClickListener(this));
				integrityOk=false;
			}
			else if(SpeedometerSettings.enableLogging
					&& !EULAActivity.hasStoredLicense(this,EULAActivity.createObfuscator(this)))
			{
				new MessageDialogs(this).showMessageWithListener(getString(StringIds.error),
						getString(StringIds.license_check_failed),
						getString(android.R.string.ok),new QuitDialogListener(this));
				integrityOk=false;
			}
			else
			{
				setUpScreen();
			}
		}
		else
		{
			// No screen is set up on this path either, so the views and the refresh loop never
			// exist.
			new MessageDialogs(this).showMessageWithListener(
					new String(Base64.decode("U2VjdXJpdHkgQWxlcnQ=",0)),
					new String(Base64.decode("VGhpcyBhcHAgaGFzIGJlZW4gbW9kaWZpZWQh",0)),
					AppStrings.getString(android.R.string.ok),new ExitDialogClickListener(this));
			integrityOk=false;
		}
	}

	/**
	 * What onCreate sets up once every integrity check has passed.
	 */
	void setUpScreen()
	{
		locationManager=(LocationManager)getSystemService(LOCATION_SERVICE);
		// The content view comes before bindViews, whose findViewById calls need it.
		setContentView(LayoutIds.activity_you_speedometer);
		bindViews();
		// initAds, updateOrientationUi and loadDesigns need the views that bindViews has just
		// bound.
		initAds();
		updateOrientationUi();
		loadDesigns();
		// Read before startRecording may run, so an auto-started recording uses the current
		// setting.
		saveTrackChoice=SpeedometerSettings.getSessionSave();

		if(SpeedometerSettings.getKeepScreenOn())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// A service already running is taken over; otherwise auto-start needs a design on screen,
		// which is why loadDesigns runs first.
		if(GPSManager.isRunning() || (SpeedometerSettings.getAutoStartGps() && currentFile!=null))
			startRecording();
		else if(SpeedometerSettings.getShowStartMsg())
			showReadyDialog();

		File errorFile=CrashHandler.getErrorFile(this);
		// A stored error file from an earlier crash leads to the report prompt; its two listeners
		// either send or delete the file.
		if(errorFile.exists())
		{
			new MessageDialog(this).showMessage(null,
					AppStrings.getString(StringIds.report_error_to_author),
					AppStrings.getString(android.R.string.ok),
					AppStrings.getString(android.R.string.cancel),
					new SendErrorReportListener(this,errorFile),new DeleteFileListener(this,errorFile));
		}

		if(SpeedometerSettings.enableSpeedometer)
			interstitialAd=AdHelper.createAd(this,AppConfig.interstitialAdUnitId);

		// After loadDesigns, so the swipe arrows can be shown only when there is more than one
		// design.
		showButtons();
		// Starts the one-second loop; the task reposts itself until the activity finishes.
		handler.post(new RefreshValuesTask(this));
	}

	private void bindViews()
	{
		hudLayout=(HUDAbsoluteLayout)findViewById(ViewIds.topLayout);
		statusText=(HUDTextView)findViewById(ViewIds.textViewStatus);
		hudButton=(ImageButton)findViewById(ViewIds.actionHudButton);
		designButton=(ImageButton)findViewById(ViewIds.actionDesignButton);
		recordButton=(ImageButton)findViewById(ViewIds.actionRecordButton);
		pauseButton=(ImageButton)findViewById(ViewIds.actionPauseButton);
		stopButton=(ImageButton)findViewById(ViewIds.actionStopButton);
		fileButton=(ImageButton)findViewById(ViewIds.actionFileButton);
		databaseButton=(ImageButton)findViewById(ViewIds.actionDatabase);
		settingsButton=(ImageButton)findViewById(ViewIds.actionSettingsButton);
		aboutButton=(ImageButton)findViewById(ViewIds.actionAboutButton);
		shareButton=(ImageButton)findViewById(ViewIds.actionShareButton);
		upgradeButton=(ImageButton)findViewById(ViewIds.buttonUpgrade);
		menuOverflowButton=(ImageButton)findViewById(ViewIds.actionMenuOverflow);

		// A swipe on the design area steps between designs.
		hudLayout.setOnTouchListener(new SwipeTouchListener(this));
		hudButton.setOnClickListener(new HudToggleListener(this));
		designButton.setOnClickListener(new OpenDesignListener(this));
		recordButton.setOnClickListener(new RecordClickListener(this));
		pauseButton.setOnClickListener(new PauseClickListener(this));
		stopButton.setOnClickListener(new StopGpsClickListener(this));
		fileButton.setOnClickListener(new OpenSessionListListener(this));
		databaseButton.setOnClickListener(new OpenDatabaseListener(this));
		settingsButton.setOnClickListener(new OpenSettingsListener(this));
		aboutButton.setOnClickListener(new OpenAboutListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		upgradeButton.setOnClickListener(new RateAppListener(this));
		menuOverflowButton.setOnClickListener(new OverflowMenuListener(this));

		// Record is shown when idle or paused, stop and pause while tracking.
		boolean tracking=GPSManager.getInstance()!=null && GPSManager.getInstance().isTracking();
		paused=tracking && GPSManager.getInstance().isPaused();
		// Tracking and not paused shows stop and pause; tracking and paused shows record and stop;
		// idle shows only record.
		recordButton.setVisibility(tracking && !paused?View.GONE:View.VISIBLE);
		stopButton.setVisibility(tracking?View.VISIBLE:View.GONE);
		pauseButton.setVisibility(tracking && !paused?View.VISIBLE:View.GONE);
	}

	/**
	 * In portrait the database, settings, about, share and upgrade buttons move behind the
	 * overflow button.
	 */
	final void updateOrientationUi()
	{
		// Also run from onConfigurationChanged, so the bar is redone on each rotation without a
		// restart.
		boolean portrait=getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT;
		int inBar=portrait?View.GONE:View.VISIBLE;
		databaseButton.setVisibility(inBar);
		settingsButton.setVisibility(inBar);
		aboutButton.setVisibility(inBar);
		shareButton.setVisibility(inBar);
		upgradeButton.setVisibility(inBar);
		menuOverflowButton.setVisibility(portrait?View.VISIBLE:View.GONE);
		// Placed after the orientation rule so the upgrade button stays hidden in both
		// orientations when enableLogging is set.
		if(SpeedometerSettings.enableLogging)
			upgradeButton.setVisibility(View.GONE);
	}

	/**
	 * Reads the design folder again and opens the selected design, else the first one.
	 */
	final void loadDesigns()
	{
		// listFiles is null for a missing or unreadable folder, which the check below treats like
		// an empty one.
		designFiles=DesignActivity.getDesignDirectory().listFiles();
		currentFile=null;
		currentFileIndex=0;
		if(designFiles!=null && designFiles.length>0)
		{
			String selected=SpeedometerSettings.getSelectedViewFile();
			// A stored name that no longer exists, for example a deleted design, leaves index 0,
			// so the first file opens.
			for(int i=0;i<designFiles.length;i++)
			{
				if(designFiles[i].getName().equals(selected))
					currentFileIndex=i;
			}
			currentFile=designFiles[currentFileIndex];
			openDesign(currentFile);
		}
		else
		{
			// With no design, speedometer is null, so refreshValues only sets the start-design
			// status and returns.
			removeComponentViews();
			speedometer=null;
			refreshValues();
		}
	}

	private void removeComponentViews()
	{
		// The shared mapView is taken out of its old container first; a view with a parent cannot
		// be added to the new container.
		if(mapContainer!=null)
			mapContainer.removeView(mapView);
		mapContainer=null;
		hudLayout.removeAllViews();
	}

	/**
	 * Shows the design in file: each component at its saved place, in its colours and font, not
	 * editable. Components of the full edition are left out in the other one, as in the designer.
	 */
	final void openDesign(File file)
	{
		// Each design starts on an empty hudLayout, so views of the previous design never stay on
		// screen.
		removeComponentViews();
		speedometer=new SpeedometerLayout();
		try
		{
			// A parse or read failure is only printed, and the code below goes on with whatever
			// the layout holds.
			speedometer.load(file.getAbsolutePath());
		}
		catch(XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		hudLayout.setBackgroundColor(speedometer.getBackgroundColor());
		// The design fixes the orientation it was drawn in.
		setRequestedOrientation(speedometer.getOrientation());
		for(int i=0;i<speedometer.getComponents().size();i++)
		{
			ComponentData c=(ComponentData)speedometer.getComponents().get(i);
			// Size and place come straight from the saved data, in the units AbsoluteLayout uses.
			AbsoluteLayout.LayoutParams params=new AbsoluteLayout.LayoutParams(c.getWidth(),c.getHeight(),c.getX(),c.getY());
			int type=c.getComponentType();
			// When enableSpeedometer is set these types get no view; refreshValues skips every
			// component whose getView() is null.
			boolean fullEditionOnly=type==10 || type==11 || type==12 || type==14 || type==16 || type==17;
			if(fullEditionOnly && SpeedometerSettings.enableSpeedometer)
				continue;
			ComponentView view;
			// Type 0 and 1 carry a unit label, so they get UnitView; refreshValues casts them back
			// to UnitView.
			if(type==0 || type==1)
				view=new UnitView(this,params,c,false);
			else if(type==4)
				view=new LevelView(this,params,c,false);
			else if(type==5)
				view=new CrosshairLabelView(this,params,c,false);
			else if(type==9)
				view=new GpsSignalView(this,params,c,false);
			else if(type==10)
				view=new GaugeView(this,params,c,false);
			else if(type==12)
				view=new CompactGaugeView(this,params,c,false);
			else if(type==14)
			{
				SpeedometerView2 gauge=new SpeedometerView2(this,params,c,false);
				gauge.setBackGroundColor(speedometer.getBackgroundColor());
				gauge.setStartColor(c.getStartColor());
				gauge.setEndColor(c.getEndColor());
				view=gauge;
			}
			else if(type==16 || type==17)
			{
				GraphView2 graph=new GraphView2(this,params,c,false);
				graph.setShowDistance(type==17);
				graph.setGraphColor(c.getGraphColor());
				view=graph;
			}
			else if(type==11)
			{
				// The map container is made first, so the frame can be given a non-null container
				// and lies above it in hudLayout.
				addMapView(params);
				FrameComponentView frame=new FrameComponentView(this,params,c,false);
				frame.setText("");
				frame.setFrameLayout(mapContainer);
				// The frame takes the touches over the map, so zoom and swipe go through
				// ZoomSwipeTouchListener.
				frame.setOnTouchListener(new ZoomSwipeTouchListener(this));
				view=frame;
			}
			else if(type==15)
				view=new BackgroundView(this,params,c,false);
			else
			{
				view=new ComponentView(this,params,c,false);
				// The sample text sets the view's size for its longest reading, for example
				// "88:88" for the clock and "88:88:88" for the trip time; type 13 is sized by its
				// own fixed text.
				if(type==2)
					view.setCalcSizeText("88:88");
				else if(type==3)
					view.setCalcSizeText("88:88:88");
				else if(type==6)
					view.setCalcSizeText("SW");
				else if(type==13)
				{
					view.setCalcSizeText(c.getText());
					view.setText(c.getText());
				}
				else
					view.setCalcSizeText("888");
			}
			view.setLayoutParams(params);
			// i is the position in the components list, counting skipped components, so it matches
			// the list that refreshValues walks.
			view.setIndex(i);
			// Linking the data to the view lets refreshValues find each view from its component.
			c.setView(view);
			view.setTextColor(c.getTextColor());
			view.setBackgroundColor(c.getBackgroundColor());
			view.setTypeFace(FontCache.loadFont(getAssets(),c.getFontFile(),Typeface.DEFAULT));
			hudLayout.addView(view);
		}
		// Readings appear at once instead of on the next one-second tick.
		refreshValues();
	}

	private void addMapView(AbsoluteLayout.LayoutParams params)
	{
		mapContainer=new FrameLayout(this);
		mapContainer.setLayoutParams(params);
		// One MapView is kept for every design, so its zoom survives a swipe.
		if(mapView==null)
		{
			mapView=new MapView(this,AppStrings.getString(StringIds.map_api_key));
			mapController=mapView.getController();
			// Zoom 17 is set only when the map is first created; later designs keep the current
			// zoom.
			mapController.setZoom(17);
			// The position overlay is the first overlay, which showLocation reads back with
			// get(0).
			mapView.getOverlays().add(new PositionOverlay(this));
		}
		mapContainer.addView(mapView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		hudLayout.addView(mapContainer);
	}

	/**
	 * Puts the current readings into every component of the design and the state into the status
	 * line. Without a GPSManager the readings are zero.
	 */
	final void refreshValues()
	{
		GPSManager gps=GPSManager.getInstance();
		boolean tracking=gps!=null && gps.isTracking();
		// The first case that holds wins: no design, not tracking, paused, no fix, and only then
		// the design name.
		if(currentFile==null)
			statusText.setText(AppStrings.getString(StringIds.start_design));
		else if(!tracking)
			statusText.setText(AppStrings.getString(StringIds.speedometer_not_started));
		else if(paused)
			statusText.setText(AppStrings.getString(StringIds.paused));
		else if(!gps.hasGpsFix())
			statusText.setText(AppStrings.getString(StringIds.no_gps_fix));
		else
			statusText.setText(speedometer.getName());
		if(speedometer==null)
			return;

		// Without a GPSManager the readings are zero values in the units of the settings; max and
		// average reuse the same zero speed.
		Choice speed=gps!=null?gps.getSpeedValue():UnitConverter.toSpeedReadingFromSettings(0);
		Choice maxSpeed=gps!=null?gps.getMaxSpeedValue():speed;
		Choice avgSpeed=gps!=null?gps.getAverageSpeedValue():speed;
		Choice distance=gps!=null?gps.getDistanceValue():UnitConverter.toDistanceReadingFromSettings(0);
		Choice accuracy=gps!=null?gps.getAccuracyValue():UnitConverter.toAltitudeReading(0);
		List components=speedometer.getComponents();
		for(int i=0;i<components.size();i++)
		{
			ComponentData c=(ComponentData)components.get(i);
			ComponentView view=c.getView();
			if(view==null)
				continue;
			// Types 13 and 15 have no case, so their text or look stays as openDesign set it.
			switch(c.getComponentType())
			{
			case 0:
				// speedText shows one decimal below 10 unless whole numbers are set.
				view.setText(speedText(speed));
				((UnitView)view).setUnit(speed.getLabel());
				break;
			case 1:
				// truncateString with 4 limits the distance text, so it fits the "888" size
				// openDesign gave it.
				view.setText(TimeFormat.truncateString(distance.getValue(),4));
				((UnitView)view).setUnit(distance.getLabel());
				break;
			case 2:
				view.setText(new SimpleDateFormat("HH:mm").format(new Date()));
				break;
			case 3:
				view.setText(TimeFormat.formatDuration(gps!=null?gps.getTripDuration():0));
				break;
			case 4:
				((LevelView)view).setLevel((int)GPSManager.getBatteryPercent(this));
				break;
			case 5:
				view.setText(TimeFormat.toIntString(accuracy.getValue())+accuracy.getLabel());
				break;
			case 6:
				view.setText(gps!=null?gps.getCompassPointLabel():"N");
				break;
			case 7:
				view.setText(speedText(maxSpeed));
				break;
			case 8:
				view.setText(speedText(avgSpeed));
				break;
			case 9:
				((GpsSignalView)view).setLevel(signalLevel(gps));
				break;
			case 10:
				((GaugeView)view).setSpeed(speed.getValue(),speed.getLabel());
				break;
			case 11:
				// The map moves only once a location exists; before that it stays where it was.
				if(gps!=null && gps.getLastLocation()!=null)
					showLocation(gps.getLastLocation());
				break;
			case 12:
				((CompactGaugeView)view).setSpeed(speed.getValue(),speed.getLabel());
				break;
			case 14:
				((SpeedometerView2)view).updateSpeed(speed.getValue(),speed.getLabel());
				break;
			case 16:
			case 17:
				// The graph is redrawn only when updateLogList reports the copied track points
				// changed it.
				if(gps!=null && ((GraphView2)view).updateLogList(gps.copyTrackPoints()))
					view.invalidate();
				break;
			}
		}
	}

	private static String speedText(Choice speed)
	{
		// For example 7.46 goes through truncateDecimals with one place, while 12.3 or any value
		// with the whole-number setting goes through toIntString.
		if(speed.getValue()<10 && !SpeedometerSettings.isSpeedWholeNumber())
			return TimeFormat.truncateDecimals(speed.getValue(),1);
		return TimeFormat.toIntString(speed.getValue());
	}

	/**
	 * Bars for the accuracy of the fix: 4 within 10 m, 3 within 20 m, 2 within 50 m, 1 beyond,
	 * none without a fix.
	 */
	private static int signalLevel(GPSManager gps)
	{
		// The returned level is 3 within 10 m, 2 within 20 m, 1 within 50 m and 0 beyond; for
		// example 15 m gives 2 and 60 m gives 0, while no tracking or no fix gives -1.
		if(gps==null || !gps.isTracking() || !gps.hasGpsFix())
			return -1;
		float metres=gps.getGpsAccuracy();
		if(metres<=10)
			return 3;
		if(metres<=20)
			return 2;
		if(metres<=50)
			return 1;
		return 0;
	}

	private void showLocation(Location location)
	{
		// Index 0 is the PositionOverlay added when the map view was made.
		PositionOverlay position=(PositionOverlay)mapView.getOverlays().get(0);
		position.setLatitude(location.getLatitude());
		position.setLongitude(location.getLongitude());
		position.setHasHeading(location.hasBearing());
		position.setHeading(location.getBearing());
		// GeoPoint takes microdegrees, so 51.5 degrees becomes 51500000.
		mapController.animateTo(new GeoPoint((int)(location.getLatitude()*1E6),(int)(location.getLongitude()*1E6)));
		mapView.invalidate();
	}

	final void setButtonsEnabled(boolean enabled)
	{
		// Every action button, including the hidden ones, so enabling them again after the wait
		// dialog covers all of them.
		ImageButton[] buttons={hudButton,designButton,recordButton,pauseButton,stopButton,fileButton,
				databaseButton,settingsButton,aboutButton,shareButton,upgradeButton,menuOverflowButton};
		for(int i=0;i<buttons.length;i++)
			buttons[i].setEnabled(enabled);
	}

	/**
	 * Shows the buttons and the swipe arrows. The arrows fade out, and four seconds later the
	 * buttons hide again.
	 */
	public void showButtons()
	{
		// The bar is shown at once; hiding it again is left to the fade's listener.
		findViewById(ViewIds.ButtonsLayout).setVisibility(View.VISIBLE);
		View pointers=findViewById(ViewIds.pointerLayout);
		// The arrows show only when a swipe has somewhere to go, which needs at least two designs.
		pointers.setVisibility(designFiles!=null && designFiles.length>1?View.VISIBLE:View.GONE);
		Animation fade=AnimationUtils.loadAnimation(this,AnimResources.fade_out);
		// fillAfter keeps the arrows faded once the animation ends instead of letting them
		// reappear.
		fade.setFillAfter(true);
		fade.setAnimationListener(new FadeAnimationListener(this));
		pointers.startAnimation(fade);
	}

	final void hideButtons()
	{
		findViewById(ViewIds.ButtonsLayout).setVisibility(View.GONE);
		// The hint appears at most once per screen, and the user can turn it off for good.
		if(!buttonsHintShown && !isFinishing())
		{
			// The key string decides which stored don't-show-again choice is read and written.
			DoNotShowAgainDialog hint=new DoNotShowAgainDialog("SHOW_BUTTONS_MSG_KEY2",this,false);
			hint.setMessage(AppStrings.getString(StringIds.show_buttons_msg2));
			hint.show(false);
			buttonsHintShown=true;
		}
	}

	/**
	 * Asks for one permission at a time (request codes 300 to 600) and returns true only when all
	 * are granted; onRequestPermissionsResult asks for the next.
	 */
	final boolean checkPermissions()
	{
		// The order sets the request codes: fine location 300, coarse 400, write 500, read 600.
		String[] permissions={Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
		for(int i=0;i<permissions.length;i++)
		{
			if(ContextCompat.checkSelfPermission(this,permissions[i])!=PackageManager.PERMISSION_GRANTED)
			{
				// Only the first missing permission is requested; the rest wait for
				// onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this,new String[] {permissions[i]},300+100*i);
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
	{
		// A grant continues the chain and clicks the waiting button once all are granted; a
		// denial drops the waiting click.
		if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
		{
			// checkPermissions requests the next missing permission or returns true. For example,
			// a grant of 300 with coarse location still missing requests 400, and only the last
			// grant clicks the waiting button.
			if(checkPermissions() && pendingButton!=null)
				pendingButton.performClick();
		}
		else
		{
			pendingButton=null;
		}
	}

	/**
	 * Starts tracking: GPS must be on, the always-finish developer option off and every
	 * permission granted. A running service is taken over; otherwise a dialog waits for the
	 * first fix.
	 */
	final void startRecording()
	{
		// When checkGpsEnabled returns true, nothing else is done here.
		if(checkGpsEnabled(locationManager))
			return;
		if(SettingsHelper.isAlwaysFinishActivities(this))
		{
			new MessageDialogs(this).showMessageWithListener(null,
					AppStrings.getString(StringIds.turn_off_always_finish),
					AppStrings.getString(android.R.string.ok),new DeveloperSettingsListener(this));
		}
		else if(!checkPermissions())
		{
			// The record button is clicked again once every permission is granted, which reruns
			// RecordClickListener and so this method.
			pendingButton=recordButton;
		}
		else
		{
			// Taken at each start, so a decision remembered since the last recording applies now.
			saveTrackChoice=SpeedometerSettings.getSessionSave();
			// Starts the use-time count that stopGpsService adds to the stored total.
			gpsStartTime=System.currentTimeMillis();
			recordButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			if(GPSManager.isRunning())
			{
				// A running service may be paused, and the buttons follow its state, as bindViews
				// does.
				paused=GPSManager.getInstance().isPaused();
				recordButton.setVisibility(paused?View.VISIBLE:View.GONE);
				pauseButton.setVisibility(paused?View.GONE:View.VISIBLE);
				hideButtons();
			}
			else
			{
				// Only stop and pause stay usable while waiting for a fix; onComplete enables the
				// rest again.
				setButtonsEnabled(false);
				stopButton.setEnabled(true);
				pauseButton.setEnabled(true);
				gpsWaitDialog=new LoadingDialog(this);
				// The dialog polls isComplete and ends in onComplete on a fix or onTimeout once
				// the 180 limit passes.
				gpsWaitDialog.setTimeout(180);
				gpsWaitDialog.setChecker(this);
				gpsWaitDialog.setCallback(this);
				gpsWaitDialog.show(AppStrings.getString(StringIds.loadingGPS),new ResetViewClickListener(this));
				// The service is started after the dialog, so the wait is already on screen when
				// GPS begins.
				startService(new Intent(this,GPSManager.class));
			}
		}
	}

	@Override
	public boolean isComplete()
	{
		// Polled by the wait dialog; a fix from the GPSManager singleton ends the wait.
		return GPSManager.getInstance()!=null && GPSManager.getInstance().hasGpsFix();
	}

	@Override
	public void onComplete()
	{
		// Cleared so onTimeout does not try to dismiss a dialog that is already gone.
		gpsWaitDialog=null;
		setButtonsEnabled(true);
		hideButtons();
		// A fix clears any stored GPS failure from an earlier attempt.
		SpeedometerActivity.setGpsFailure(this,false);
		refreshValues();
	}

	/**
	 * No fix within the wait: GPS stops, the failure is stored and the user is told.
	 */
	@Override
	public void onTimeout()
	{
		stopGpsService();
		if(gpsWaitDialog!=null)
		{
			gpsWaitDialog.dismiss();
			gpsWaitDialog=null;
		}
		SpeedometerActivity.setGpsFailure(this,true);
		// The error message is posted rather than shown at once, so it runs later on the handler.
		handler.post(new GpsErrorRunnable(this));
	}

	/**
	 * Stops the service and adds this session's length to the stored use time.
	 */
	void stopGpsService()
	{
		// refreshValues runs at the end so the status changes to not started without waiting for
		// the next tick.
		stopService(new Intent(this,GPSManager.class));
		if(gpsStartTime>0)
		{
			// For example a stored total of 5000 and a session of 2000 gives 7000, stored as text
			// under appUseTotalTime.
			long totalTime=SpeedometerActivity.getTotalUseTime(this)+System.currentTimeMillis()-gpsStartTime;
			new DatabaseHelper(this).updateNameValuePair("appUseTotalTime",totalTime+"");
			// Reset so a second stop without a new start adds nothing.
			gpsStartTime=0;
		}
		refreshValues();
	}

	final void showInterstitialAd()
	{
		if(interstitialAd!=null && AppConfig.showAds && AdHelper.isAdLoaded())
		{
			interstitialAd.show();
			// The loaded flag is cleared so the same ad is not shown twice.
			AdHelper.setAdLoaded(false);
		}
	}

	/**
	 * After a stop: asks whether to save the track (session-save setting 2), or saves (0) or
	 * discards (any other) it without asking. Nothing happens when no point was recorded.
	 */
	final void promptSaveTrack()
	{
		if(GPSManager.getInstance()==null || !GPSManager.getInstance().isPointRecorded())
			return;
		// Only mode 2 asks; the box the prompt holds is passed to both buttons so either one can
		// store the user's choice.
		if(saveTrackChoice==2)
		{
			View v=View.inflate(this,LayoutIds.remember_decision_checkbox,null);
			CheckBox cb=(CheckBox)v.findViewById(ViewIds.checkbox);
			cb.setOnCheckedChangeListener(new RememberDecisionListener(this));
			cb.setText(AppStrings.getString(StringIds.rememberDecision));
			// Not cancelable, so the prompt can only end through Yes or No and the track is always
			// settled.
			AlertDialog prompt=new AlertDialog.Builder(this)
					.setMessage(AppStrings.getString(StringIds.saveTrackMessage))
					.setView(v)
					.setCancelable(false)
					.setPositiveButton(AppStrings.getString(StringIds.yes),new SaveTrackYesListener(this,cb))
					.setNegativeButton(AppStrings.getString(StringIds.no),new SaveTrackNoListener(this,cb))
					.create();
			prompt.show();
		}
		else
		{
			// Mode 0 passes true to saveTrip; any other mode passes false.
			SpeedometerActivity.saveTrip(this,saveTrackChoice==0);
			showInterstitialAd();
		}
	}

	/**
	 * Leaving: a recorded track is saved or discarded as promptSaveTrack does, the design on
	 * screen is remembered, and the app closes.
	 */
	protected void handleExit()
	{
		// With nothing recorded the track step is skipped and the exit steps below run at once.
		if(GPSManager.getInstance()!=null && GPSManager.getInstance().isPointRecorded())
		{
			if(saveTrackChoice==2)
			{
				View v=View.inflate(this,LayoutIds.remember_decision_checkbox,null);
				CheckBox cb=(CheckBox)v.findViewById(ViewIds.checkbox);
				cb.setOnCheckedChangeListener(new RememberDecisionListener(this));
				cb.setText(AppStrings.getString(StringIds.rememberDecision));
				DialogUtil.showAlertDialog(this,null,AppStrings.getString(StringIds.saveTrackMessage),
						AppStrings.getString(StringIds.yes),AppStrings.getString(StringIds.no),v,
						Integer.MIN_VALUE,new ExitSaveYesListener(this,cb),new ExitSaveNoListener(this,cb));
				// The rest of the exit is done by ExitSaveYesListener or ExitSaveNoListener when a
				// button is pressed.
				return;
			}
			SpeedometerActivity.saveTrip(this,saveTrackChoice==0);
		}
		// Stored so loadDesigns opens the same design on the next start.
		if(currentFile!=null)
			SpeedometerSettings.setSelectedViewFile(currentFile.getName());
		ExitActivity.exitApplication(this);
		finish();
	}

	public void showReadyDialog()
	{
		View v=View.inflate(this,LayoutIds.ready_start,null);
		CheckBox autoStartBox=(CheckBox)v.findViewById(ViewIds.checkBoxAutoStart);
		CheckBox dontShowBox=(CheckBox)v.findViewById(ViewIds.checkBoxDontShowStartMsg);
		// The empty negative text and null listener leave OK as the only way to act on the boxes.
		DialogUtil.showAlertDialog(this,null,AppStrings.getString(StringIds.speedometerReady),
				AppStrings.getString(android.R.string.ok),"",v,Integer.MIN_VALUE,
				new ReadyDialogListener(this,autoStartBox,dontShowBox),null);
	}

	/**
	 * The designer returns with request code 1000: its designs are read again.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Without the integrity check passing, hudLayout and the other views are null and loading
		// would fail.
		if(requestCode==1000 && integrityOk)
			loadDesigns();
	}

	@Override
	public void onBackPressed()
	{
		// After a failed check none of the exit dialog's work applies, so the platform handling
		// runs.
		if(!integrityOk)
		{
			super.onBackPressed();
			return;
		}
		View v=View.inflate(this,LayoutIds.three_buttons_exit,null);
		AlertDialog exitDialog=DialogUtil.showAlertDialog(this,null,
				AppStrings.getString(StringIds.exit_app),null,null,v,Integer.MIN_VALUE,null,null);
		((Button)v.findViewById(ViewIds.buttonYes)).setOnClickListener(new ExitYesListener(this,exitDialog));
		((Button)v.findViewById(ViewIds.buttonCancel)).setOnClickListener(new DismissListener(this,exitDialog));
		// The continue-running choice of the shared layout is hidden on this screen.
		v.findViewById(ViewIds.buttonContinueRunning).setVisibility(View.GONE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Without the views from setUpScreen there is no bar to rearrange.
		if(integrityOk)
			updateOrientationUi();
	}

	/**
	 * A touch the design did not take brings the buttons back.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returns true in every case, so the event counts as handled here even when nothing is
		// shown.
		if(integrityOk)
			showButtons();
		return true;
	}

	@Override
	public void onDestroy()
	{
		// Removes all queued work, including the refresh loop, before the activity goes.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	protected boolean isRouteDisplayed()
	{
		// No route is drawn on the map, so false is reported.
		return false;
	}
}
