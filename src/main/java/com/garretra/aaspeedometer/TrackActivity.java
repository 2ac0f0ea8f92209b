/*
 * Map activity for replaying a recorded session. onCreate loads the session's track points from
 * the sessionID extra and flags long stationary stops on them. It then centres the map on the
 * first point, draws a route overlay and attaches listeners to six playback buttons.
 * showCurrentPoint moves the map to points[currentIndex] and keeps a second overlay with that
 * point's details. The playback state fields are package-visible, so the listener, thread and
 * handler classes in this package can reach them.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.LocationInfoOverlay;
import com.garretra.aaspeedometer.ui.RouteOverlay;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends BaseAdMapActivity {
	Handler handler;
	/**
	 * A raw list holding GpsFix objects, cast on each read. It is null or empty when the session
	 * has no records.
	 */
	ArrayList points;
	boolean paused = false;
	boolean forward = true;
	boolean backward = false;
	boolean finishing = false;
	/**
	 * Playback defaults to an interval of 1000 ms and starts at index 0.
	 */
	long intervalMillis = 1000;
	int currentIndex = 0;
	boolean reverse = false;
	private MapView mapView;
	private MapController mapController;
	private boolean formatDate = false;

	public TrackActivity(){
		super();
		// The handler is created in the constructor, so it exists before onCreate runs.
		handler = new TrackUpdateHandler(this);
	}
	
	/**
	 * Starts a PlaybackThread named "TrackThread" that is given this activity and the samples.
	 */
	final void startTrackThread(ArrayList samples){
		Thread thread = new PlaybackThread(this,"TrackThread",samples);
		thread.start();
	}
	
	@Override
	protected boolean isRouteDisplayed(){
		return false;
	}

	final void showCurrentPoint() {
		if (this.points == null)
			return;
		// The method returns silently when currentIndex is outside 0..size-1, so callers may move
		// the index past either end.
		if (this.currentIndex < 0 || this.currentIndex > points.size() - 1)
			return;
		
		GpsFix myLocation = (GpsFix) points.get(currentIndex);		
		// GeoPoint takes microdegrees; for example, a latitude of 37.5 becomes 37500000.
		int latitude = (int) (myLocation.getLatitude() * 1E6);
		int longitude = (int) (myLocation.getLongitude() * 1E6);
		GeoPoint p = new GeoPoint(latitude,longitude);
        mapController.animateTo(p);
		
		List<Overlay> listOfOverlays = mapView.getOverlays();
		// Index 0 holds the route overlay added in onCreate. The first call therefore appends the
		// info overlay at index 1, and later calls only update its location.
		if(listOfOverlays.size()>=2){			
			((LocationInfoOverlay)listOfOverlays.get(1)).setLocation(myLocation);
			mapView.invalidate();		
		}else{
			Overlay infoOverlay = new LocationInfoOverlay(myLocation,formatDate,this);
			listOfOverlays.add(infoOverlay);
			mapView.invalidate();
		}
				
	}

	@Override
	public void onBackPressed() {
		// The finishing flag is set before finish, so code checking it sees the activity as
		// closing.
		this.finishing = true;
		this.finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);
		setContentView(LayoutIds.activity_track);
		this.mapView = (MapView) findViewById(ViewIds.mapView);

		this.mapController = mapView.getController();

		mapView.setBuiltInZoomControls(true);

		Intent myIntent = this.getIntent();
		
		// A missing sessionID defaults to 0, and formatDateExtra is later handed to
		// LocationInfoOverlay.
		int trackID = myIntent.getIntExtra("sessionID", 0);
		this.formatDate = myIntent.getBooleanExtra("formatDateExtra",false);
		DatabaseHelper dbHelp = new DatabaseHelper(this);
		this.points = dbHelp.getTrackRecords(trackID);

		// With no points, the method returns before the map is centred, the overlays are added or
		// the buttons are wired.
		if (points == null || points.size() == 0) {			
			return;
		}else{
			// A stationary sample is flagged when the next moving sample (or the last one) is more than five minutes later
			int i=0;
			while(i<this.points.size()){
				GpsFix sample = (GpsFix) points.get(i);
				float speed = sample.getSpeed();
				if(speed==0.0f){
					int nextTrackIndex;
					GpsFix nextTrackRecord = null;					
					for(nextTrackIndex=i+1;nextTrackIndex<this.points.size();nextTrackIndex++){
						nextTrackRecord = (GpsFix)points.get(nextTrackIndex);
						if(nextTrackRecord.getSpeed()>0.0f){
							break;
						}
					}
					if(nextTrackRecord!=null){
						long stopTime = sample.getTime();
						long nextTime = nextTrackRecord.getTime();
						// Example: a sample stopped at t=0 whose next moving sample is at 400000
						// ms is flagged, because that exceeds 300000. The scan then resumes at the
						// moving sample, so the stopped samples in between are not checked. With a
						// gap of 5 minutes or less, only i advances by one. If no later sample
						// moves, the last sample serves as the end of the stop.
						if(nextTime-stopTime>5*60*1000){
							sample.setLongStop(true);
							i=nextTrackIndex-1;
						}
					}
				}
				i=i+1;
			}
		}

		GpsFix myLocation = (GpsFix) points.get(0);
		int myLatitude = (int) (myLocation.getLatitude() * 1E6);
		int myLongitude = (int) (myLocation.getLongitude() * 1E6);

		GeoPoint myPoint = new GeoPoint(myLatitude, myLongitude);
		// The map opens at zoom level 16, centred on the first recorded point.
		this.mapController.setZoom(16);
		this.mapController.animateTo(myPoint);

		List<Overlay> listOfOverlays = mapView.getOverlays();
		if (listOfOverlays.size() > 0) {
			// Clearing existing overlays puts the route overlay at index 0, which is the layout
			// showCurrentPoint expects.
			listOfOverlays.clear();
		}
		RouteOverlay mapOverlay = new RouteOverlay(points,this);		
		listOfOverlays.add(mapOverlay);		
		mapView.invalidate();
		
		ImageButton playButton = (ImageButton)this.findViewById(ViewIds.playButton);		
		ImageButton pauseButton = (ImageButton)this.findViewById(ViewIds.pauseButton);		
		ImageButton stopButton = (ImageButton)this.findViewById(ViewIds.stopButton);		
		ImageButton forwardButton = (ImageButton)this.findViewById(ViewIds.forwardButton);		
		ImageButton backwardButton = (ImageButton)this.findViewById(ViewIds.backwardButton);		
		ImageButton gotoEndButton = (ImageButton)this.findViewById(ViewIds.gotoEndButton);
		
		playButton.setOnClickListener(new StartPlaybackListener(this));
		pauseButton.setOnClickListener(new StopPlaybackListener(this));
		stopButton.setOnClickListener(new ResetPlaybackListener(this));
		forwardButton.setOnClickListener(new PlaybackForwardListener(this));
		backwardButton.setOnClickListener(new PlaybackReverseListener(this));
		gotoEndButton.setOnClickListener(new PlaybackRestartListener(this));
		this.initAds();
	}

}
