/*
 * Portrait activity that draws the track of the session owning a given measure. It reads the int
 * extra measureID, finds that measure's session and loads the session's track records. It keeps
 * only samples that moved beyond a small threshold and passes them, with the unit from settings,
 * to TestGraphView.
 */
package com.garretra.aaspeedometer;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.TestGraphView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TestGraphActivity extends BaseAdActivity {
	private TestGraphView graphView;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
	/**
	 * Straight-line distance in degrees of latitude and longitude, not in metres. It is only
	 * compared against a small threshold. For example, points 0.00001 apart in latitude and equal
	 * in longitude give exactly 0.00001.
	 */
	private double distance(double lat1, double lon1,double lat2, double lon2){
        double deltaLat = lat1-lat2;
        double deltaLon = lon1-lon2;        
        return Math.sqrt(deltaLat*deltaLat+deltaLon*deltaLon);
	}
    @Override
    public void finish(){
    	super.finish();
    }	
    @Override
    public void onBackPressed(){
    	this.finish();
    	super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_test_graph);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        graphView = (TestGraphView) findViewById(ViewIds.graphView);

        // The launching intent must carry extras containing measureID, since the extras bundle is
        // read without a null check.
        Bundle b = getIntent().getExtras();
        int measureID = b.getInt("measureID");
        DatabaseHelper dbHelp = new DatabaseHelper(getBaseContext());
        int sessionID = dbHelp.getMeasure(measureID).getSessionId();
        ArrayList<GpsFix> samples = dbHelp.getTrackRecords(sessionID);
        
        if (samples != null) {
        	// keptSamples keeps only samples more than 0.00001 degrees from the last kept sample.
        	// Each kept sample becomes the new reference point.
        	ArrayList<GpsFix> keptSamples = new ArrayList<GpsFix>();
        	// The first sample is always kept, so this step expects at least one sample in the
        	// list.
        	GpsFix lastKept = samples.get(0);
        	keptSamples.add(lastKept);
        	for(int i=1;i<samples.size();i++){
        		GpsFix sample = samples.get(i);
        		double threshold = 0.00001;
        		double dist = distance(lastKept.getLatitude(),lastKept.getLongitude(),sample.getLatitude(),sample.getLongitude());
        		// The test is strictly greater than the threshold, so a point exactly 0.00001 from
        		// the last kept one is dropped.
        		if(dist>threshold){
        			keptSamples.add(sample);
        			lastKept = sample;
        		}
        	}

            // Only the kept samples are drawn, and invalidate requests a redraw with them.
            graphView.setSamples(keptSamples,SpeedometerSettings.getUnit());
            graphView.invalidate();
        }
        // setupAds runs after setContentView, because it looks its views up by id.
        this.setupAds();
    }

}
