/*
 * Shows time, distance and maximum speed for the current week, month and year, and for all
 * sessions. onCreate computes the start and exclusive end of each period with Calendar and loads
 * the statistics for session type 0. It adds each session to every period its start time falls in,
 * and to the total. Finally it converts the sums to the units chosen in settings, writes them to
 * twelve text views and sets up ads.
 */
package com.garretra.aaspeedometer;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.TripStats;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.utility.TimeFormat;

import java.util.ArrayList;
import java.util.Calendar;

public class SummaryActivity extends BaseAdActivity{
	/**
	 * The labels are read after super.onCreate has applied the stored locale, so they appear in
	 * the chosen language.
	 */
	private String timeLabel;
	private String distanceLabel;
	private String maxSpeedLabel;
	
    @Override
    public void onCreate(Bundle instance){
        super.onCreate(instance);
        setContentView(LayoutIds.activity_summary);
        Resources res = getResources();
        timeLabel = res.getString(StringIds.timeLabel2);
        distanceLabel = res.getString(StringIds.distanceLabel2);
        maxSpeedLabel = res.getString(StringIds.maxSpeedLabel3);
        
        // The week starts at midnight on the locale's first day of the week, and the end is
        // exactly one week later. For example, with Sunday first and today a Wednesday, the range
        // runs from this Sunday 00:00 up to, but not including, next Sunday 00:00.
        Calendar week = Calendar.getInstance();
        week.set(Calendar.HOUR_OF_DAY, 0);
        week.clear(Calendar.MINUTE);
        week.clear(Calendar.SECOND);
        week.clear(Calendar.MILLISECOND);
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        long weekStart = week.getTimeInMillis();
        TimeFormat.formatDateTime(weekStart);
        week.add(Calendar.WEEK_OF_YEAR, 1);
        long weekEnd = week.getTimeInMillis();
        TimeFormat.formatDateTime(weekEnd);
        
        // The month starts at midnight on day 1, and adding one month gives the first of the next
        // month as the exclusive end.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.clear(Calendar.MINUTE);
        month.clear(Calendar.SECOND);
        month.clear(Calendar.MILLISECOND);
        month.set(Calendar.DAY_OF_MONTH, 1);
        long monthStart = month.getTimeInMillis();
        TimeFormat.formatDateTime(monthStart);
        month.add(Calendar.MONTH, 1);
        long monthEnd = month.getTimeInMillis();
        TimeFormat.formatDateTime(monthEnd);
        
        // The year starts at midnight on January 1, and the end is midnight on January 1 of the
        // following year.
        Calendar year = Calendar.getInstance();
        year.set(Calendar.HOUR_OF_DAY, 0);
        year.clear(Calendar.MINUTE);
        year.clear(Calendar.SECOND);
        year.clear(Calendar.MILLISECOND);
        year.set(Calendar.DAY_OF_YEAR, 1);
        long yearStart = year.getTimeInMillis();
        TimeFormat.formatDateTime(yearStart);
        year.add(Calendar.YEAR, 1);
        long yearEnd = year.getTimeInMillis();
        TimeFormat.formatDateTime(yearEnd);
        
        // Each TripStats supplies the start time, end time, distance and maximum speed used below.
        // Distances and speeds stay in their stored units until the display step.
        ArrayList<TripStats> summaries = new DatabaseHelper(this).getStatisticsBySessionType(0);        
        
        // Every one of these ids must exist in activity_summary, because each view is written with
        // setText without a null check.
        TextView textViewThisWeekTime = (TextView) this.findViewById(ViewIds.textViewThisWeekTime);
        TextView textViewThisWeekDistance = (TextView) this.findViewById(ViewIds.textViewThisWeekDistance);
        TextView textViewThisWeekMaxSpeed = (TextView) this.findViewById(ViewIds.textViewThisWeekMaxSpeed);
        TextView textViewThisMonthTime = (TextView) this.findViewById(ViewIds.textViewThisMonthTime);
        TextView textViewThisMonthDistance = (TextView) this.findViewById(ViewIds.textViewThisMonthDistance);
        TextView textViewThisMonthMaxSpeed = (TextView) this.findViewById(ViewIds.textViewThisMonthMaxSpeed);
        TextView textViewThisYearTime = (TextView) this.findViewById(ViewIds.textViewThisYearTime);
        TextView textViewThisYearDistance = (TextView) this.findViewById(ViewIds.textViewThisYearDistance);
        TextView textViewThisYearMaxSpeed = (TextView) this.findViewById(ViewIds.textViewThisYearMaxSpeed);
        TextView textViewTotalTime = (TextView) this.findViewById(ViewIds.textViewTotalTime);
        TextView textViewTotalDistance = (TextView) this.findViewById(ViewIds.textViewTotalDistance);
        TextView textViewTotalMaxSpeed = (TextView) this.findViewById(ViewIds.textViewTotalMaxSpeed);
        
        // The total sums cover all sessions. Max speeds start at 0,
        // so a period with no sessions shows zero for every value.
        long weekTime = 0;
        long monthTime = 0;
        long yearTime = 0;
        long totalTime = 0;
        float weekDistance = 0.0f;
        float monthDistance = 0.0f;
        float yearDistance = 0.0f;
        float totalDistance = 0.0f;
        float weekMaxSpeed = 0.0f;
        float monthMaxSpeed = 0.0f;
        float yearMaxSpeed = 0.0f;
        float totalMaxSpeed = 0.0f;
        
        // A session belongs to a period only by its start time, within start inclusive and end
        // exclusive. A session that starts late on Saturday and runs past midnight therefore
        // counts wholly in the earlier week. One session can add to week, month, year and total at
        // once.
        for(int i=0;i<summaries.size();i++){
        	TripStats summary = summaries.get(i);
        	long startDate = summary.getStartTime();
        	if(startDate>=weekStart && startDate<weekEnd){
        		// Duration is end minus start in milliseconds; for example, a session from 1000 to
        		// 61000 adds 60000.
        		long time = summary.getEndTime() - summary.getStartTime();
        		weekTime = weekTime + time;
        		float distance = summary.getDistance();
        		weekDistance = weekDistance+distance;
        		float maxSpeed = summary.getMaxSpeed();
        		// Taking the larger value keeps the highest single-session speed of the period,
        		// not a sum or an average.
        		weekMaxSpeed = Math.max(maxSpeed, weekMaxSpeed);
        	}
        	
        	if(startDate>=monthStart && startDate<monthEnd){
        		long time = summary.getEndTime()- summary.getStartTime();
        		monthTime = monthTime + time;
        		float distance = summary.getDistance();
        		monthDistance = monthDistance+distance;
        		float maxSpeed = summary.getMaxSpeed();
        		monthMaxSpeed = Math.max(maxSpeed, monthMaxSpeed);
        	}
        	
        	if(startDate>=yearStart && startDate<yearEnd){
        		long time = summary.getEndTime() - summary.getStartTime();
        		yearTime = yearTime + time;
        		float distance = summary.getDistance();
        		yearDistance = yearDistance+distance;
        		float maxSpeed = summary.getMaxSpeed();
        		yearMaxSpeed = Math.max(maxSpeed, yearMaxSpeed);
        	}
        	
        	// The total block has no range test, so every returned session is included.
        	long time = summary.getEndTime() - summary.getStartTime();
        	totalTime = totalTime+time;
        	float distance = summary.getDistance();
        	totalDistance = totalDistance+distance;
        	float maxSpeed = summary.getMaxSpeed();
        	totalMaxSpeed = Math.max(maxSpeed, totalMaxSpeed);
        }
        
        // Time is formatted from milliseconds. Distance and speed go through UnitConverter, which
        // reads the unit from settings, and getValue and getLabel give the number and its unit
        // name. Speed text is passed through truncateString with 3.
        textViewThisWeekTime.setText(timeLabel + ": " + TimeFormat.formatDuration(weekTime));
        Choice weekDistChoice = UnitConverter.toDistanceReadingFromSettings(weekDistance);
        textViewThisWeekDistance.setText(distanceLabel + ": " + TimeFormat.formatDouble(weekDistChoice.getValue()) + " " +weekDistChoice.getLabel());
        Choice weekSpeedChoice = UnitConverter.toSpeedReadingFromSettings(weekMaxSpeed);
        textViewThisWeekMaxSpeed.setText(maxSpeedLabel +": " + TimeFormat.truncateString(weekSpeedChoice.getValue(), 3) + " " + weekSpeedChoice.getLabel());
        
        textViewThisMonthTime.setText(timeLabel + ": " + TimeFormat.formatDuration(monthTime));
        Choice monthDistChoice = UnitConverter.toDistanceReadingFromSettings(monthDistance);
        textViewThisMonthDistance.setText(distanceLabel + ": " + TimeFormat.formatDouble(monthDistChoice.getValue()) + " " +monthDistChoice.getLabel());
        Choice monthSpeedChoice = UnitConverter.toSpeedReadingFromSettings(monthMaxSpeed);
        textViewThisMonthMaxSpeed.setText(maxSpeedLabel +": " + TimeFormat.truncateString(monthSpeedChoice.getValue(), 3) + " " + monthSpeedChoice.getLabel());
        
        
        textViewThisYearTime.setText(timeLabel + ": " + TimeFormat.formatDuration(yearTime));
        Choice yearDistChoice = UnitConverter.toDistanceReadingFromSettings(yearDistance);
        textViewThisYearDistance.setText(distanceLabel + ": " + TimeFormat.formatDouble(yearDistChoice.getValue()) + " " +yearDistChoice.getLabel());
        Choice yearSpeedChoice = UnitConverter.toSpeedReadingFromSettings(yearMaxSpeed);
        textViewThisYearMaxSpeed.setText(maxSpeedLabel +": " + TimeFormat.truncateString(yearSpeedChoice.getValue(), 3) + " " + yearSpeedChoice.getLabel());
        
        textViewTotalTime.setText(timeLabel + ": " + TimeFormat.formatDuration(totalTime));
        Choice totalDistChoice = UnitConverter.toDistanceReadingFromSettings(totalDistance);
        textViewTotalDistance.setText(distanceLabel + ": " + TimeFormat.formatDouble(totalDistChoice.getValue()) + " " +totalDistChoice.getLabel());
        Choice totalSpeedChoice = UnitConverter.toSpeedReadingFromSettings(totalMaxSpeed);
        textViewTotalMaxSpeed.setText(maxSpeedLabel +": " + TimeFormat.truncateString(totalSpeedChoice.getValue(), 3) + " " + totalSpeedChoice.getLabel());
        // setupAds runs last, after setContentView, because it finds the ad views by id.
        this.setupAds();
    }
    @Override
    public void onBackPressed(){
    	this.finish();
    	super.onBackPressed();
    }
}
