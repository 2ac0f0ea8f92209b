/*
 * Shows a saved location and the device's GPS position together on a map with a DistanceOverlay.
 * onCreate loads the saved location by the intent's ID and starts GPS behind a LoadingDialog,
 * which polls isComplete and then calls onComplete or onTimeout. onComplete starts
 * LocationPollThread, which refreshes currentLocation every 700 ms and posts a message to the
 * static handler. updateMap centres and zooms the map and feeds the overlay. The finished flag is
 * the thread's only stop signal, so finish and onDestroy set it after removing the location
 * listeners.
 */
package com.garretra.aaspeedometer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.SavedLocation;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.DistanceOverlay;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.CompletionCheck;
import com.garretra.middletier.ui.LoadingDialog;
import com.garretra.middletier.ui.LoadingListener;
import com.garretra.middletier.ui.MessageDialogs;
import com.garretra.middletier.utility.DialogUtil;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

public class FindLocationActivity extends BaseAdMapActivity implements
		GpsStatus.Listener, LocationListener, CompletionCheck, LoadingListener {

	/**
	 * Set in onCreate and read by MapUpdateHandler, so it always refers to the most recently
	 * created instance.
	 */
	static FindLocationActivity instance;
	static Handler handler = new MapUpdateHandler();

	/**
	 * Set by any fix or by the FIRST_FIX event, and reset to false by startGps; isComplete reports
	 * it to the loading dialog.
	 */
	private boolean gpsEnabled = false;

	/**
	 * This is the poll thread's loop condition; once it is true, the thread exits after its
	 * current sleep.
	 */
	boolean finished = false;
	boolean showTarget = true;

	LocationManager locationManager;
	Location currentLocation;
	LoadingDialog gpsDialog;
	private MapView mapView;
	private MapController mapController;
	private SavedLocation savedLocation;

	private DistanceOverlay overlay;
	/**
	 * Holds every GPS fix received, in arrival order; it is handed to the overlay as its path and
	 * is never trimmed.
	 */
	private ArrayList trail;

	private String savedLabel;
	private String gpsUnavailableText;
	private String instructionText;
	private String okText;
	/**
	 * Forces the first updateMap to zoom even when both points are already on screen.
	 */
	private boolean firstFit = true;

	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * True only when both the GPS position and the saved location project inside the map's drawing
	 * rectangle. GeoPoint takes microdegrees, so 51.5 degrees becomes 51500000, with the cast
	 * truncating toward zero. Needs currentLocation to be non-null.
	 */
	private boolean isLocationVisible() {
		Rect r = new Rect();
		Point currentPixel = new Point();
		Point savedPixel = new Point();
		GeoPoint currentGeoPoint = new GeoPoint((int) (currentLocation.getLatitude() * 1E6),
				(int) (currentLocation.getLongitude() * 1E6));
		GeoPoint savedGeoPoint = new GeoPoint((int) (savedLocation.getLatitude() * 1E6),
				(int) (savedLocation.getLongitude() * 1E6));
		mapView.getProjection().toPixels(currentGeoPoint, currentPixel);
		mapView.getProjection().toPixels(savedGeoPoint, savedPixel);
		mapView.getDrawingRect(r);
		return r.contains(currentPixel.x, currentPixel.y) && r.contains(savedPixel.x, savedPixel.y);
	}

	/**
	 * Does nothing until a fix exists, because getLastKnownLocation can return null. Otherwise it
	 * centres on the saved location and zooms only when needed, so the user's zoom is kept while
	 * both points stay visible.
	 */
	final void updateMap() {
		if (currentLocation != null) {
			GeoPoint savedGeoPoint = new GeoPoint(
					(int) (savedLocation.getLatitude() * 1E6),
					(int) (savedLocation.getLongitude() * 1E6));
			mapController.animateTo(savedGeoPoint);
			if (firstFit || !isLocationVisible()) {
				// Spans are in microdegrees with a 5% margin. They are doubled because the saved
				// point is centred and the GPS position may lie on either side. A latitude
				// difference of 0.01 gives 10500, so zoomToSpan receives 21000.
				int latSpan = (int) (Math.abs(savedLocation.getLatitude()
						- currentLocation.getLatitude()) * 1.05E6);
				int lngSpan = (int) (Math.abs(savedLocation.getLongitude()
						- currentLocation.getLongitude()) * 1.05E6);
				mapController.zoomToSpan(latSpan * 2, lngSpan * 2);
				firstFit = false;
			}

			List<Overlay> overlays = mapView.getOverlays();
			Location savedPoint = new Location("");
			savedPoint.setLatitude(savedLocation.getLatitude());
			savedPoint.setLongitude(savedLocation.getLongitude());

			// Reuses the first overlay, the one this method added on its first pass, instead of
			// stacking a new one on every tick.
			if (overlays.size() > 0) {
				overlay = (DistanceOverlay) overlays.get(0);
				overlay.setPath(trail);
				overlay.setTargetLocation(currentLocation);
				// The poll thread flips showTarget on every tick, so this flag alternates every
				// 700 ms.
				overlay.setShowTarget(showTarget);
				overlay.setCurrentLocation(savedPoint);
				mapView.invalidate();
			} else {
				overlay = new DistanceOverlay(savedPoint, currentLocation, showTarget,
						trail, getResources(), this);
				overlays.add(overlay);
				mapView.invalidate();
			}
		}
	}

	private void startLocationThread() {
		(new LocationPollThread(this, "FindLocationThread")).start();
	}

	/**
	 * Requests GPS fixes at most once per second with no minimum distance. If GPS is off, only a
	 * toast appears: there is no dialog, so onComplete never runs and the poll thread never
	 * starts.
	 */
	private void startGps() {
		gpsEnabled = false;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// GpsStatus is refused from Android 12 on; the fix itself ends the wait.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
				locationManager.addGpsStatusListener(this);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					1000, 0, this);
			// The dialog uses this activity both as its completion check and as the target for
			// onComplete and onTimeout.
			gpsDialog = new LoadingDialog(this);
			gpsDialog.setChecker(this);
			gpsDialog.setCallback(this);
			gpsDialog.show(AppStrings.getString(StringIds.loadingGPS),
											new StopClickListener(this));
		} else {
			Toast.makeText(this, gpsUnavailableText,
					Toast.LENGTH_LONG).show();
		}
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(LayoutIds.activity_find_location);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getInt returns 0 when the key is absent.
		int id = extras.getInt("savedLocationID");

		DatabaseHelper dh = new DatabaseHelper(this);
		savedLocation = dh.getLocation(id);

		Resources res = getResources();
		gpsUnavailableText = res.getString(StringIds.GPSUnAvailable);
		savedLabel = res.getString(StringIds.savedLocationLabel);
		okText = res.getString(android.R.string.ok);
		instructionText = res.getString(StringIds.findCloseLocationInstructions);

		// GPS starts before mapView and trail exist. updateMap is not reached until the dialog
		// completes, and onLocationChanged checks trail for null.
		startGps();
		mapView = (MapView) findViewById(ViewIds.mapView);
		mapController = mapView.getController();
		mapView.setBuiltInZoomControls(true);
		this.trail = new ArrayList();

		if (SpeedometerSettings.getShowFindLocationMsg()) {
			showInstructions();
		}

		initAds();
	}

	public void showInstructions() {
		View messageView = View
				.inflate(this, LayoutIds.saved_location_instruction, null);
		final CheckBox checkBox = (CheckBox) messageView
				.findViewById(ViewIds.checkBoxDontShowInstructionMsg);

		DialogUtil
				.showAlertDialog(this, null, instructionText, okText, "", messageView,
						Integer.MIN_VALUE, new DontShowClickListener(this, checkBox), null);
	}

	public void onStatusChanged(String s, int i, Bundle bundle) {

	}

	public void onProviderEnabled(String s) {

	}

	public void onProviderDisabled(String s) {

	}

	/**
	 * Also marks GPS as ready, so isComplete can succeed without a FIRST_FIX event, and adds the fix
	 * to the trail drawn by the overlay.
	 */
	public void onLocationChanged(Location location) {
		this.currentLocation = location;
		this.gpsEnabled = true;
		// Fixes can arrive before onCreate creates trail, because startGps runs first; those fixes
		// are not recorded.
		if (trail != null)
			trail.add(location);
	}

	public void onGpsStatusChanged(int event) {
		switch (event) {
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			gpsEnabled = true;
			break;

		}
	}

	@Override
	public boolean isComplete() {
		// In developer mode the wait ends without any fix.
		if (AppConfig.devMode) {
			return true;
		}

		return gpsEnabled;
	}

	@Override
	public void onTimeout() {

		// After a timeout the activity stays open with its listeners removed, so no further fix
		// arrives and the poll thread is never started.
		locationManager.removeUpdates(this);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			locationManager.removeGpsStatusListener(this);
		gpsDialog.dismiss();
		gpsDialog = null;
		MessageDialogs dialogHelper = new MessageDialogs(this);
		dialogHelper
				.showMessage(null, AppStrings.getString(StringIds.noGPSSignal), AppStrings.getString(android.R.string.ok));
	}

	@Override
	public void onComplete() {
		// Cleared so that finish does not dismiss the closed dialog again.
		gpsDialog = null;
		startLocationThread();
	}

	public void finish() {
		if (gpsDialog != null) {
			gpsDialog.dismiss();
		}
		locationManager.removeUpdates(this);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			locationManager.removeGpsStatusListener(this);
		// Stops LocationPollThread at its next loop check, up to 700 ms later.
		finished = true;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.finish();
	}

	/**
	 * A destroy without finish (a rotation, the system reclaiming the screen) unregisters GPS and
	 * ends the poll thread as finish would.
	 */
	@Override
	protected void onDestroy() {
		if (!isFinishing()) {
			if (gpsDialog != null) {
				gpsDialog.dismiss();
			}
			locationManager.removeUpdates(this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
				locationManager.removeGpsStatusListener(this);
			finished = true;
		}
		super.onDestroy();
	}

	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
