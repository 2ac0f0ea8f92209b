/*
 * Shows the statistics of one stored measurement. onCreate reads the measurement id from the
 * launching intent, loads the measurement and its GPS fixes through one DatabaseHelper, wires the
 * delete and graph buttons, and, when the measurement exists, builds statisticsLines for
 * StatisticsAdapter to show. The delete listeners share that helper and the graph listener reads
 * measure, so both depend on the fields set here.
 */
package com.garretra.aaspeedometer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.data.Tick;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.TimeFormat;

import java.util.ArrayList;

public class MeasureDetailActivity extends BaseAdActivity{
	Tick measure;
	private String secondsLabel;
	private int measureId;
	/**
	 * Text rows shown by StatisticsAdapter, which reads this field on every call, so it must be
	 * filled before the adapter is set.
	 */
	ArrayList statisticsLines;
	private ArrayList points;
	
	private void populateStatistics(){	
		int i;
		// Rebuilt from empty on each call, so rows never pile up.
		statisticsLines = new ArrayList();
		
		ListView lvStatistics = (ListView) findViewById(ViewIds.listViewStatistics);
		
		TextView textViewTitle=(TextView)findViewById(ViewIds.textViewTitle);
		
		            
        statisticsLines.add(AppStrings.getString(StringIds.test_type)	+ ": " +measure.getLabel());
        statisticsLines.add(AppStrings.getString(StringIds.test_date) + ": " + TimeFormat.formatDateTime(measure.getTimestamp()));
        statisticsLines.add(AppStrings.getString(StringIds.totalTimeLabel)
                + " " + TimeFormat.formatDouble(measure.getTotalTime()) + " "
                + AppStrings.getString(StringIds.secondsLabel));
        
        long seconds=(long)(measure.getTotalTime());
        if(this.points!=null){
        	float max=0;
			float tot=0;
			int countPoint=0;
        	// The first fix is always counted, so countPoint is at least one and the average below
        	// never divides by zero.
        	GpsFix lastPoint=(GpsFix)points.get(0);
			float speed=lastPoint.getSpeed();
			
			max=Math.max(max, speed);
			tot+=speed;
			countPoint++;
            
            // Only fixes whose position changed are counted
            for (i=1;i<points.size();i++){    
            	GpsFix point=(GpsFix)points.get(i);
            	// Each fix is compared with the last counted fix, not the previous one. A change in
            	// latitude or longitude counts, so a run along a meridian or a parallel is counted.
            	if((point.getLatitude()!=lastPoint.getLatitude())||(point.getLongitude()!=lastPoint.getLongitude())){
            		// For fixes A (speed 10), B at A's exact position (speed 20) and C elsewhere
            		// (speed 30), only A and C count, giving max 30 and average 20.
            		countPoint++;
	    			speed=point.getSpeed();			
	    			max=Math.max(max, speed);
	    			tot+=speed;
    				lastPoint=point;
            	}
    		}          
            Choice speedReading=UnitConverter.toSpeedReading(max, SpeedometerSettings.getUnit());
			statisticsLines.add(AppStrings.getString(StringIds.maxSpeedLabel)
				    + " " + String.format("%.2f", speedReading.getValue()) +" " + speedReading.getLabel());
			
			// Mean of the counted fixes' speeds, converted to the unit in SpeedometerSettings in
			// the same way as the maximum.
			speedReading=UnitConverter.toSpeedReading(tot/countPoint, SpeedometerSettings.getUnit());
			statisticsLines.add(AppStrings.getString(StringIds.avg_speed) + ": " + String.format("%.2f", speedReading.getValue()) +" " + speedReading.getLabel());    
			
			// Distance is read from the last recorded fix
			Choice distReading=UnitConverter.toDistanceReading(((GpsFix) points.get(points.size()-1)).getDistance(), SpeedometerSettings.getUnit());
			statisticsLines.add(AppStrings.getString(StringIds.distanceLabel)
				    + " " + String.format("%.2f", distReading.getValue()) +" " + distReading.getLabel());
        }
		lvStatistics.setAdapter(new StatisticsAdapter(this));       
       
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.activity_measure_detail);		
		
		this.secondsLabel=this.getResources().getString(StringIds.secondsLabel);
		
		Bundle extras=getIntent().getExtras();	
		
		// Uses the same "measureID" key that ViewGraphListener passes on to the graph activity.
		this.measureId=extras.getInt("measureID");
		
        
		DatabaseHelper store=new DatabaseHelper(this);		
    	this.measure=store.getMeasure(measureId);
    	// Fixes are loaded only for a found measurement, so a null points also covers a missing
    	// measurement.
    	points=measure==null?null:store.getTrackRecords(measure.getSessionId());
    	ImageButton bDelete=(ImageButton)findViewById(ViewIds.buttonDelete);
    	bDelete.setOnClickListener(
    	        new DeleteButtonListener(this,this,store));	
		
		
		ImageButton bViewDiagram=(ImageButton)findViewById(ViewIds.buttonViewGraph);
		bViewDiagram.setOnClickListener(
    	        new ViewGraphListener(this,this));
		// Because points is null whenever measure is, a visible graph button means measure is set
		// when ViewGraphListener reads it.
		if(points==null){
			bViewDiagram.setVisibility(View.GONE);
		}
    	
		
		// With no measurement the list gets no adapter and stays empty.
		if(null!=this.measure){
	        populateStatistics();
		}  
		super.setupAds();
	}
	
}
