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

/**
 * Shows time, distance and top speed summed over this week, this month, this year and all time,
 * taken from the sessions fetched with type 0.
 */
public class SummaryActivity extends BaseAdActivity{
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
        
        // Week window: from midnight on the locale's first day of the week to the same moment one
        // week later. The window is half-open, so a session starting exactly at the next week's
        // midnight is left out.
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
        
        Calendar month = Calendar.getInstance();
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.clear(Calendar.MINUTE);
        month.clear(Calendar.SECOND);
        month.clear(Calendar.MILLISECOND);
        // Month window: from midnight on day 1 of the current month to midnight on day 1 of the
        // next month. add(MONTH, 1) rolls December over into January of the next year.
        month.set(Calendar.DAY_OF_MONTH, 1);
        long monthStart = month.getTimeInMillis();
        TimeFormat.formatDateTime(monthStart);
        month.add(Calendar.MONTH, 1);
        long monthEnd = month.getTimeInMillis();
        TimeFormat.formatDateTime(monthEnd);
        
        Calendar year = Calendar.getInstance();
        year.set(Calendar.HOUR_OF_DAY, 0);
        year.clear(Calendar.MINUTE);
        year.clear(Calendar.SECOND);
        year.clear(Calendar.MILLISECOND);
        // Year window: from midnight on day 1 of this year to midnight on day 1 of the next year.
        year.set(Calendar.DAY_OF_YEAR, 1);
        long yearStart = year.getTimeInMillis();
        TimeFormat.formatDateTime(yearStart);
        year.add(Calendar.YEAR, 1);
        long yearEnd = year.getTimeInMillis();
        TimeFormat.formatDateTime(yearEnd);
        
        ArrayList<TripStats> summaries = new DatabaseHelper(this).getStatisticsBySessionType(0);        
        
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
        
        // Suffix 1 is the week, 2 the month, 3 the year and 4 all sessions. Max speeds start at 0,
        // so a period with no sessions shows zero for every value.
        long time1 = 0;
        long time2 = 0;
        long time3 = 0;
        long time4 = 0;
        float distance1 = 0.0f;
        float distance2 = 0.0f;
        float distance3 = 0.0f;
        float distance4 = 0.0f;
        float maxSpeed1 = 0.0f;
        float maxSpeed2 = 0.0f;
        float maxSpeed3 = 0.0f;
        float maxSpeed4 = 0.0f;
        
        // A session is placed by its start time alone, so one that crosses a boundary counts in
        // full in the period where it began. The windows overlap, so one session usually adds to
        // several totals.
        for(int i=0;i<summaries.size();i++){
        	TripStats summary = summaries.get(i);
        	long startDate = summary.getStartTime();
        	if(startDate>=weekStart && startDate<weekEnd){
        		long time = summary.getEndTime() - summary.getStartTime();
        		time1 = time1 + time;
        		float distance = summary.getDistance();
        		distance1 = distance1+distance;
        		float maxSpeed = summary.getMaxSpeed();
        		maxSpeed1 = Math.max(maxSpeed, maxSpeed1);
        	}
        	
        	if(startDate>=monthStart && startDate<monthEnd){
        		long time = summary.getEndTime()- summary.getStartTime();
        		time2 = time2 + time;
        		float distance = summary.getDistance();
        		distance2 = distance2+distance;
        		float maxSpeed = summary.getMaxSpeed();
        		maxSpeed2 = Math.max(maxSpeed, maxSpeed2);
        	}
        	
        	if(startDate>=yearStart && startDate<yearEnd){
        		long time = summary.getEndTime() - summary.getStartTime();
        		time3 = time3 + time;
        		float distance = summary.getDistance();
        		distance3 = distance3+distance;
        		float maxSpeed = summary.getMaxSpeed();
        		maxSpeed3 = Math.max(maxSpeed, maxSpeed3);
        	}
        	
        	// Every session counts toward the overall totals, whatever its date.
        	long time = summary.getEndTime() - summary.getStartTime();
        	time4 = time4+time;
        	float distance = summary.getDistance();
        	distance4 = distance4+distance;
        	float maxSpeed = summary.getMaxSpeed();
        	maxSpeed4 = Math.max(maxSpeed, maxSpeed4);
        }
        
        // Distance and speed are summed in their stored units and converted to the units chosen in
        // settings only when shown.
        textViewThisWeekTime.setText(timeLabel + ": " + TimeFormat.formatDuration(time1));
        Choice distChoice1 = UnitConverter.toDistanceReadingFromSettings(distance1);
        textViewThisWeekDistance.setText(distanceLabel + ": " + TimeFormat.formatDouble(distChoice1.getValue()) + " " +distChoice1.getLabel());
        Choice speedChoice1 = UnitConverter.toSpeedReadingFromSettings(maxSpeed1);
        textViewThisWeekMaxSpeed.setText(maxSpeedLabel +": " + TimeFormat.truncateString(speedChoice1.getValue(), 3) + " " + speedChoice1.getLabel());
        
        textViewThisMonthTime.setText(timeLabel + ": " + TimeFormat.formatDuration(time2));
        Choice distChoice2 = UnitConverter.toDistanceReadingFromSettings(distance2);
        textViewThisMonthDistance.setText(distanceLabel + ": " + TimeFormat.formatDouble(distChoice2.getValue()) + " " +distChoice2.getLabel());
        Choice speedChoice2 = UnitConverter.toSpeedReadingFromSettings(maxSpeed2);
        textViewThisMonthMaxSpeed.setText(maxSpeedLabel +": " + TimeFormat.truncateString(speedChoice2.getValue(), 3) + " " + speedChoice2.getLabel());
        
        
        textViewThisYearTime.setText(timeLabel + ": " + TimeFormat.formatDuration(time3));
        Choice distChoice3 = UnitConverter.toDistanceReadingFromSettings(distance3);
        textViewThisYearDistance.setText(distanceLabel + ": " + TimeFormat.formatDouble(distChoice3.getValue()) + " " +distChoice3.getLabel());
        Choice speedChoice3 = UnitConverter.toSpeedReadingFromSettings(maxSpeed3);
        textViewThisYearMaxSpeed.setText(maxSpeedLabel +": " + TimeFormat.truncateString(speedChoice3.getValue(), 3) + " " + speedChoice3.getLabel());
        
        textViewTotalTime.setText(timeLabel + ": " + TimeFormat.formatDuration(time4));
        Choice distChoice4 = UnitConverter.toDistanceReadingFromSettings(distance4);
        textViewTotalDistance.setText(distanceLabel + ": " + TimeFormat.formatDouble(distChoice4.getValue()) + " " +distChoice4.getLabel());
        Choice speedChoice4 = UnitConverter.toSpeedReadingFromSettings(maxSpeed4);
        textViewTotalMaxSpeed.setText(maxSpeedLabel +": " + TimeFormat.truncateString(speedChoice4.getValue(), 3) + " " + speedChoice4.getLabel());
        this.setupAds();
    }
    @Override
    public void onBackPressed(){
    	this.finish();
    	super.onBackPressed();
    }
}
