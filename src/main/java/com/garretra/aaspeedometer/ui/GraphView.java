/*
 * Draws two stacked charts over time: speed in the top half and, in the bottom half, altitude or
 * distance depending on the showDistance attribute. setLogList stores the readings and takes the
 * axis ranges from GPSManager. onDraw then lays out titles, axis labels, a 5-row grid and 7 time
 * labels. It picks the right edge of the time window from timeOffset and the readings, and turns
 * each reading inside that window into a line path and a translucent fill path. scrollLeft and
 * scrollRight only change timeOffset and redraw, so all clamping happens in onDraw.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.R;
import com.garretra.aaspeedometer.data.SpeedReading;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GraphView extends SpeedometerView{

	int measuredWidth = 200;
	int measuredHeight = 200;
	
	final float designWidth2 = 320;
	final float designHeight2 = 320;
	
	Paint paint3;
	Typeface typeface;
	
	Matrix hudMatrix = new Matrix();

	/**
	 * Readings, cast to SpeedReading in onDraw, where index 0 is taken as the earliest timestamp
	 * and the last index as the latest. The field holds the caller's list by reference, and onDraw
	 * sets it to null whenever GPS logging is not running.
	 */
	private ArrayList logList;
	private String speedLabel;
	private String bottomGraphLabel;
	
	int padding = 5;
	int rightMargin = 20;
	
	final int fullCircle = 360;
	
	/**
	 * Axis ranges for both charts. Each row label and each plotted y is computed as max minus a
	 * share of (max − min). setLogList fills them and onDraw zeroes them when GPS is not running.
	 */
	private float tripMaxSpeed = 0f;
	private float minSpeed = 0f;
	private float maxAltitude = 0f;
	private float minAltitude = 0f;
	
	/**
	 * With 5 rows the labels sit at i/4 of the chart height, so max 100 and min 0 give 100, 75,
	 * 50, 25 and 0 from top to bottom.
	 */
	int gridRows = 5;
	
	/**
	 * Seven labels split the plot width into six equal gaps.
	 */
	int timeLabelCount =7;	
	long totalTime;
	
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/**
	 * Scroll position in whole pages of displayDuration seconds each. onDraw overwrites it after
	 * clamping, so a value set by scrollLeft is not kept as is.
	 */
	private int timeOffset = 0;

	
    private String speedValue = "";
    private String altitudeValue = "";
    private Date date = new Date();
    
    /**
     * Reused on every draw and reset before each rebuild so no points from the previous frame
     * carry over. The plain paths are stroked; the fill paths are closed down to the chart bottom.
     */
    private Path speedPath = new Path();
    private Path speedFillPath = new Path();
    private Path altitudePath = new Path();
    private Path altitudeFillPath = new Path();

    private int textSize; 
    private boolean showDistance = false;
    
	public GraphView(Context context) {
		super(context);
	
		initPaint();
		textSize = (int)DrawingHelper.dpToPx(10,context);
	}

	/**
	 * Reads showDistance before initPaint so the bottom chart's title matches the attribute. The
	 * one-argument constructor leaves showDistance false and so always titles the bottom chart as
	 * altitude.
	 */
	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.getTheme().obtainStyledAttributes(
		    attrs,
		    R.styleable.GraphView,
		    0, 0);

		try {
			showDistance = a.getBoolean(R.styleable.GraphView_showDistance, false);
		   
		} finally {
		    a.recycle();
		}
		
		initPaint();
		
		textSize = (int)DrawingHelper.dpToPx(10,context);
	}
	
	/**
	 * Uses the spec size for EXACTLY. Otherwise it starts from the default display width and caps
	 * it at the spec size for AT_MOST, so UNSPECIFIED gets the full display width. Returns 0 when
	 * no window manager is available.
	 */
	private int measureWidth(int measureSpec) {
	     int result = 0;
	     int specMode = MeasureSpec.getMode(measureSpec);
	     int specSize = MeasureSpec.getSize(measureSpec);
	   
	     if (specMode == MeasureSpec.EXACTLY) {
	       // We were told how big to be
	       result = specSize;
	     } else {
	    	 WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	    	 if (wm == null) {
	    		 return 0;
	    	 }
	    	 
	    	 result = wm.getDefaultDisplay().getWidth();
	    	  
	       if (specMode == MeasureSpec.AT_MOST) {
	   
	           result = Math.min(result, specSize);
	       }
	     }
	     return result;
	   }
	
	/**
	 * Used only for bottom-chart labels; speed labels always go through truncateDecimals directly.
	 */
	private String formatValue(double speed, int decimalCount) {
		
		// unit 3 is shown as whole numbers
		if (SpeedometerSettings.getUnit() == 3) {
			return TimeFormat.toIntString(speed);
		} else {
			return TimeFormat.truncateDecimals(speed, decimalCount);
		}
		
	}
	
	/**
	 * Same rules as measureWidth, applied to the display height.
	 */
	private int measureHeight(int measureSpec) {
	     int result = 0;
	     int specMode = MeasureSpec.getMode(measureSpec);
	    
	     int specSize = MeasureSpec.getSize(measureSpec);
	   
	     if (specMode == MeasureSpec.EXACTLY) {
	       // We were told how big to be
	       result = specSize;
	     } else {
	    	 WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	    	 if (wm == null) {
	    		 return 0;
	    	 }
	    	 
	    	 result = wm.getDefaultDisplay().getHeight();
	    		   
	       if (specMode == MeasureSpec.AT_MOST) {
	   
	           result = Math.min(result, specSize);
	       }
	     }
	     return result;
	}
	
	/**
	 * onDraw sets textSize on the paint again before each draw, so whatever size the constructor
	 * assigns after this call is the one that takes effect.
	 */
	private void initPaint() {
		 paint3 =new Paint();
		 paint3.setAntiAlias(true);
         paint3.setStrokeWidth(1);
         paint3.setStyle(Paint.Style.FILL);           
         paint3.setTextSize(textSize);
         typeface = paint3.getTypeface ();        
         
         Resources res = getResources();
         speedLabel = res.getString(StringIds.speedProfileLabel);
         if (showDistance) {
        	 bottomGraphLabel = res.getString(StringIds.distanceProfileLabel);
         } else {
        	 bottomGraphLabel = res.getString(StringIds.altitudeProfileLabel);
         }
         
         // Read once at construction and applied by onDraw on every draw, so a later settings
         // change shows only after the field is reassigned or the view is rebuilt.
         backgroundColor = SpeedometerSettings.getSpeedometerBackgroundColor();
	}
	
	/**
	 * Moves one page toward later readings, but only while the offset is below zero, so it never
	 * raises it past 0.
	 */
	public void scrollRight() {
		if (timeOffset < 0) {
			timeOffset++;
			invalidate();

		}
	}
	
	/**
	 * One page is displayDuration seconds, which is the plot width in pixels. onDraw clamps the
	 * offset against the last reading.
	 */
	public void scrollLeft() {
		timeOffset--;
		invalidate();
	}
	
	public ArrayList getLogList () {
		return logList;
	}
	
	public long getTotalTime() {
		return totalTime;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a running GPSManager the charts show an empty grid, axis labels of 0 and
		// clock-based time labels. The list must be set again once logging runs.
		if (GPSManager.getInstance() == null || !GPSManager.getInstance().isRunning()) {
			logList = null;
		
			tripMaxSpeed = 0;
			 minSpeed = 0;
			 maxAltitude = 0;
			 minAltitude = 0;
		}
		
		this.setBackgroundColor(backgroundColor);
		
		measuredWidth = this.getMeasuredWidth();
    	measuredHeight = this.getMeasuredHeight();
    	
    	paint3.setStyle(Paint.Style.FILL);
    	paint3.setStrokeWidth(1);
    	paint3.setTextSize(textSize);
    	
  
    	paint3.setColor(textColor);
    	
    // Scale(-1,1) with the translate mirrors x, and the 180° turn about the centre flips both axes
    // again. When the measured width equals the view width, the net effect draws a point (x, y) at
    // (x, H − y), flipping the image top to bottom.
    if (isHudMode()) {
	    	
	    	// Setup the matrix to flip the canvas horizontally (X -> -X)
	    	hudMatrix.setScale(-1, 1);
	    	hudMatrix.postTranslate(measuredWidth, 0);
	    	
	    	hudMatrix.postRotate(180f, getWidth()/2, getHeight()/2);
	    	canvas.concat(hudMatrix);

    	}
    
    	
    	// Content area inside the padding. The top chart uses its upper half, and the bottom chart
    	// repeats every y coordinate shifted by height / 2, using integer division.
    	int height = measuredHeight - this.getPaddingTop()- this.getPaddingBottom();
    	int width = measuredWidth -this.getPaddingLeft() - this.getPaddingRight();
    	
    	int contentLeft = this.getPaddingLeft();
    	int contentTop = this.getPaddingTop();
    	
    	float graphTop = 0;
    	float graphLeft = 0;
    	float graphRight = width;
    	float graphHeight = 0;
    	int graphWidth = 0;
    	

	    float maxAltitudeLabelWidth = 0;
	    float maxAltitudeLabelHeight = 0;
 
	    TextBounds textBounds;
	    
    	speedValue = SpeedometerSettings.getSpeedLabel();
    	if (showDistance) {
    		altitudeValue = SpeedometerSettings.getDistanceLabel();
    	} else {
    		altitudeValue = SpeedometerSettings.getSmallDistanceLabel();
    	}
    	
    	String speedLabelDraw = speedLabel + " ("+speedValue+")";
    	String altitudeLabelDraw = bottomGraphLabel + " ("+altitudeValue+")";
    	
    	textBounds = DrawingHelper.measureText(speedLabelDraw, paint3);
    	
    	int speedLabelHeight = textBounds.getHeight();
    	
    	// Half the content height minus the title row, later reduced again by the tallest axis
    	// label plus padding to leave room for the time labels. With height 400, a 12 px title,
    	// padding 5 and 12 px labels: 200 − 22 = 178, then 178 − 17 = 161.
    	graphHeight = height /2 - (2*padding + speedLabelHeight);
    	
    	graphTop += speedLabelHeight + 2*padding;
    	

    	canvas.drawText(speedLabelDraw, contentLeft, contentTop+speedLabelHeight+padding, paint3);
    	
    	canvas.drawText(altitudeLabelDraw, contentLeft, contentTop+height/2+speedLabelHeight+padding, paint3);
	    
    	// This pass only measures. The widest of all speed and bottom-chart labels sets graphLeft,
    	// so both charts share one left edge and their labels are right-aligned against it.
    	for (int i=0; i<gridRows;i++) {
    		float speed = (tripMaxSpeed-(tripMaxSpeed-minSpeed)/(gridRows-1)*i);
    		float altitude = (maxAltitude-(maxAltitude-minAltitude)/(gridRows-1)*i);
    		String label = TimeFormat.truncateDecimals(speed, 1);
    		String altitudeText = formatValue(altitude,1);
    		textBounds = DrawingHelper.measureText(label, paint3);
 
    		maxAltitudeLabelWidth = Math.max (textBounds.getWidth(), maxAltitudeLabelWidth);
    		maxAltitudeLabelHeight = Math.max(textBounds.getHeight(), maxAltitudeLabelHeight);
    		
    		textBounds = DrawingHelper.measureText(altitudeText, paint3);
    		maxAltitudeLabelWidth = Math.max (textBounds.getWidth(), maxAltitudeLabelWidth);
    		maxAltitudeLabelHeight = Math.max(textBounds.getHeight(), maxAltitudeLabelHeight);    		
    	}
    	
    	int altitudeLabelHeight = (int)maxAltitudeLabelHeight;
    	graphHeight = graphHeight - altitudeLabelHeight - padding;
    	
    	graphLeft = maxAltitudeLabelWidth + padding;
    	

    	// Row 0 drops its label by one text height to stay inside the top edge, and the last row
    	// puts the baseline on the bottom edge. Middle rows are centred on their line, and only
    	// they get a grid line, since the frames drawn later cover the top and bottom.
    	for (int i=0; i<gridRows;i++) {
    		float speed = (tripMaxSpeed-(tripMaxSpeed-minSpeed)/(gridRows-1)*i);
    		float altitude = (maxAltitude-(maxAltitude-minAltitude)/(gridRows-1)*i);
    		String label = TimeFormat.truncateDecimals(speed, 1);
    		textBounds = DrawingHelper.measureText(label, paint3);
        	// Speed labels take the same color as the speed curve's stroke, and the bottom chart's
        	// labels take its curve's stroke color.
        	paint3.setColor(0xff4fb8ff);
        	if (i==0) {
        		canvas.drawText(label, contentLeft+graphLeft - textBounds.getWidth() - padding, contentTop+graphTop+graphHeight /(gridRows-1)*i + textBounds.getHeight(), paint3);
        	} else if (i==gridRows-1) {
        		canvas.drawText(label, contentLeft+graphLeft - textBounds.getWidth() - padding, contentTop+graphTop+graphHeight /(gridRows-1)*i, paint3);
        	} else {
        		canvas.drawText(label, contentLeft+graphLeft - textBounds.getWidth() - padding, contentTop+graphTop+graphHeight /(gridRows-1)*i + textBounds.getHeight()/2, paint3);
        		paint3.setColor(textColor);
        		canvas.drawLine(contentLeft+graphLeft, contentTop+graphTop+graphHeight /(gridRows-1)*i,contentLeft+graphRight-rightMargin, contentTop+graphTop+graphHeight/(gridRows-1)*i, paint3);
        	}
        	
        	label = formatValue(altitude, 1);
    		textBounds = DrawingHelper.measureText(label, paint3);
        	paint3.setColor(0xff67cc34);
        	if (i==0) {
        		canvas.drawText(label, contentLeft+graphLeft - textBounds.getWidth() - padding, contentTop+ graphTop+graphHeight /(gridRows-1)*i + textBounds.getHeight() + height/2, paint3);
        	} else if (i==gridRows-1) {
        		canvas.drawText(label, contentLeft+graphLeft - textBounds.getWidth() - padding, contentTop+graphTop+graphHeight /(gridRows-1)*i + height/2, paint3);
        	} else {
        		canvas.drawText(label, contentLeft+graphLeft - textBounds.getWidth() - padding, contentTop+graphTop+graphHeight /(gridRows-1)*i + textBounds.getHeight()/2 + height/2, paint3);
        		paint3.setColor(textColor);
        		canvas.drawLine(contentLeft+graphLeft, contentTop+graphTop+height /2 + graphHeight /(gridRows-1)*i,contentLeft+graphRight-rightMargin, contentTop+graphTop+height /2 + graphHeight/(gridRows-1)*i, paint3);
        	}
        	  
    	}
        
        // Gap between time labels in pixels, and, at one second per pixel, also in seconds. A 300
        // px plot gives 300 / 6 = 50, so labels are 50 s apart.
        graphWidth = (int)(graphRight - graphLeft-rightMargin) / (timeLabelCount-1);
        
        // one second per pixel of graph width
        int displayDuration = (int)(graphRight - graphLeft - rightMargin);
        
        paint3.setColor(textColor);  
       
        // With no readings, the right edge of the window is the current clock time.
        long now = System.currentTimeMillis() ;
        
        if (logList != null && logList.size() > 0) {
              
            long timeAtLeftCoord = ((SpeedReading)logList.get(0)).getTimestamp() + (long)(timeOffset *displayDuration*1000);
            
            // check leftbound
            long bound = Math.max(timeAtLeftCoord, ((SpeedReading)logList.get(logList.size()-1)).getTimestamp());
            
            // displayDuration must be positive here since it divides. Trace: first reading at 0 s,
            // last at 700 s, a 300 s page and timeOffset 0 give start 0 and bound = max(0, 700
            // 000) = 700 000 ms. Then timeOffset = 700 000 / 300 000 = 2 and now becomes 600 s.
            // Because bound is never below the last reading, timeOffset never ends below that
            // quotient.
            timeOffset = (int)((bound - ((SpeedReading)logList.get(0)).getTimestamp())/(displayDuration*1000));
            
            timeAtLeftCoord = ((SpeedReading)logList.get(0)).getTimestamp() + (long)(timeOffset *displayDuration*1000);
            // From here on, now is the right edge of the plot, and each reading is placed by how
            // far it lies before it.
            now = timeAtLeftCoord;
        }
        
        // Walks right to left. Label i shows now minus (6 − i) gaps, so the rightmost label is now
        // and each step left is graphWidth seconds earlier. Each label is centred on its x and
        // drawn under both charts.
        for (int i=timeLabelCount-1 ; i>=0; i--) {
           
            long time = now - (timeLabelCount-1-i)*graphWidth*1000;
            
           
            date.setTime(time);
            String timeStr = timeFormat.format(date);
        	textBounds = DrawingHelper.measureText(timeStr, paint3);
        	
        	canvas.drawText(timeStr, contentLeft+graphLeft+(graphRight-graphLeft-rightMargin)/(timeLabelCount-1)*i -textBounds.getWidth()*0.5f, 
        			      contentTop+graphTop+graphHeight+textBounds.getHeight() + padding, paint3);
        	
        	canvas.drawText(timeStr, contentLeft+graphLeft+(graphRight-graphLeft-rightMargin)/(timeLabelCount-1) * i - textBounds.getWidth()*0.5f,
        			contentTop+graphTop + graphHeight + textBounds.getHeight() + padding + height/2, paint3);
        	
        	// Vertical grid lines go only at interior labels, since the outer two coincide with
        	// the frame edges.
        	if (i!= 0 && i!=timeLabelCount-1) {
	        	
	        	canvas.drawLine(contentLeft+graphLeft+(graphRight-graphLeft-rightMargin)/(timeLabelCount-1)*i, contentTop+graphTop, 
	        			contentLeft+graphLeft+(graphRight-graphLeft-rightMargin)/(timeLabelCount-1) * i, 
	        			contentTop+graphTop + graphHeight, paint3); 
	        	
	        	canvas.drawLine(contentLeft+graphLeft+(graphRight-graphLeft-rightMargin) /(timeLabelCount-1)*i,
	        			     contentTop + graphTop+ height/2, 
	        			     contentLeft + graphLeft+(graphRight-graphLeft-rightMargin) /(timeLabelCount-1) * i, 
	        			     contentTop + graphTop + graphHeight + height/2, paint3);
        	}
            
        }
        
        // Frames are stroked around both plot areas after the labels and grid.
        paint3.setStyle(Paint.Style.STROKE);
        
        canvas.drawRect(contentLeft + graphLeft, contentTop + graphTop, contentLeft + graphRight-rightMargin, contentTop+graphTop+graphHeight, paint3); 
        canvas.drawRect(contentLeft + graphLeft, contentTop + graphTop + height /2, contentLeft + graphRight-rightMargin, 
        		         contentTop+graphTop+graphHeight + height /2, paint3); 
 	  
		if (logList != null && logList.size() > 0) {
	        float lastDraw = 0;
	        float firstDraw = 0;            
	        
	        float firstSpeedVal = 0;
	        float firstAltitudeVal = 0;
	        
	        int logCount = 0;
	        
	        speedPath.reset();
	        speedFillPath.reset();
	        
	        altitudePath.reset();
	        altitudeFillPath.reset();
	       
	        // Only readings with timestamps in [now − one page, now] are kept. The first kept
	        // reading starts the paths with moveTo, and later ones extend them with lineTo.
	        for (int i=0; i< logList.size(); i++) {
	        	SpeedReading log = (SpeedReading)logList.get(i);
	        	if (now - log.getTimestamp() > displayDuration*1000) {
	        		
	        		continue;
	        	}
	        	
	        	if (now < log.getTimestamp()) {
	        		continue;
	        	}
	        	
	        	if (logCount == 0) {
	        		// x runs back from the right plot edge by (now − timestamp) as a share of one
	        		// page. With a 300 px plot and a 300 s page, a reading 60 s old lands 60 px
	        		// left of the right edge.
	        		lastDraw = getPaddingLeft()+graphRight - rightMargin - (graphRight-rightMargin-graphLeft)*(now-log.getTimestamp())/(displayDuration*1000);
	        		firstDraw = lastDraw;
	        		// Maps max to the chart top and min to the chart bottom. With max 100, min 0,
	        		// a 160 px chart and speed 25: 75 × 160 / 100 = 120 px below the top.
	        		firstSpeedVal = (tripMaxSpeed-log.getSpeedDisplay())*graphHeight/(tripMaxSpeed-minSpeed) + contentTop + graphTop;
	        		
	        		speedPath.moveTo(lastDraw, firstSpeedVal);
	        		speedFillPath.moveTo(lastDraw, firstSpeedVal);
	        		  
	
	        		if (showDistance) {
	        			// The first bottom-chart point already includes height / 2; later points
	        			// add it in their lineTo calls instead.
	        			firstAltitudeVal = (maxAltitude-log.getDistanceDisplay())*graphHeight/(maxAltitude-minAltitude) + contentTop + graphTop+ height /2;
	        		} else {
	        			firstAltitudeVal = (maxAltitude-log.getAltitudeDisplay())*graphHeight/(maxAltitude-minAltitude) + contentTop + graphTop+ height /2;
	        		}
	        		
	        		altitudePath.moveTo(lastDraw, firstAltitudeVal);
	        		altitudeFillPath.moveTo(lastDraw, firstAltitudeVal);    			
	        		
	        	} else {
	        		lastDraw = getPaddingLeft()+graphRight-rightMargin-(graphRight-rightMargin-graphLeft)*(now - log.getTimestamp())/(displayDuration*1000);
	        		
	        		float speedVal = contentTop+graphTop + (tripMaxSpeed-log.getSpeedDisplay())*graphHeight/(tripMaxSpeed-minSpeed);
	        		speedPath.lineTo(lastDraw, speedVal);
	        		speedFillPath.lineTo(lastDraw, speedVal);
	
	        		float altitudeVal;
	        		if (showDistance) {
	        			altitudeVal = contentTop+graphTop + (maxAltitude-log.getDistanceDisplay())*graphHeight/(maxAltitude-minAltitude);
	        		} else {
	        			altitudeVal = contentTop+graphTop + (maxAltitude-log.getAltitudeDisplay())*graphHeight/(maxAltitude-minAltitude);
	        		}
	        		
	        		altitudePath.lineTo(lastDraw, height /2 + altitudeVal);
	        		altitudeFillPath.lineTo(lastDraw, altitudeVal + height /2);
	        		
	        		
	        	}
	        	logCount++;
	        }
	        
	        // Each fill is closed down to the chart bottom under the last and first points and
	        // back to the first value. It is drawn translucent before the stroked line, so the
	        // line stays on top.
	        if (logCount > 0) {
	            paint3.setStrokeWidth(1);	            
	          	paint3.setColor(0x664fb8ff);
	            paint3.setStyle(Paint.Style.FILL);
	            speedFillPath.lineTo(lastDraw, contentTop+graphTop+graphHeight);
	        	
	            speedFillPath.lineTo(firstDraw, contentTop+graphTop+graphHeight);
	            speedFillPath.lineTo(firstDraw, firstSpeedVal);
	            speedFillPath.setFillType(Path.FillType.WINDING);
	            	                  
	            canvas.drawPath(speedFillPath, paint3);	        	
	          
	            
	        	paint3.setStyle(Paint.Style.STROKE);
	            paint3.setColor(0xff4fb8ff);
	            paint3.setStrokeWidth(2);
	            canvas.drawPath(speedPath, paint3);
	            
	        	paint3.setStrokeWidth(1);
	        	paint3.setStyle(Paint.Style.FILL);
	        	paint3.setColor(0x6667cc34);
	            altitudeFillPath.lineTo(lastDraw, contentTop+graphTop+height /2+graphHeight);
	          
	            altitudeFillPath.lineTo(firstDraw, contentTop+graphTop+height /2+graphHeight);
	            altitudeFillPath.lineTo(firstDraw, firstAltitudeVal);
	            
	        	altitudeFillPath.setFillType(Path.FillType.WINDING);
	        	           
	        	canvas.drawPath(altitudeFillPath, paint3);
	        	
	            paint3.setStrokeWidth(2);
	            paint3.setStyle(Paint.Style.STROKE);
	            paint3.setColor(0xff67cc34);
	            canvas.drawPath(altitudePath, paint3);
	            
	        	
	        }
			// Drawn after both charts so it sits over them, and only reached when the list holds
			// readings.
			drawPausedOverlay(canvas,paint3);
	        paint3.setColor(textColor);    
    	}
        
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width = measureWidth(widthMeasureSpec);
	    int height = measureHeight(heightMeasureSpec);
	    setMeasuredDimension(width, height);
	}
	
	/**
	 * A null list is ignored, and the previous list and ranges stay. In distance mode the bottom
	 * axis runs from 0 to the trip distance. In altitude mode it runs from the maximum altitude
	 * down to the lower of the minimum altitude and 0. minSpeed is always 0.
	 */
	public void setLogList(ArrayList logList) {

		if (logList != null) {
			this.logList = logList;              
            if (GPSManager.getInstance() != null) {
            	if (showDistance) {
                    this.maxAltitude = GPSManager.getInstance().getDistanceValue().getValue();
                    this.minAltitude = 0;
            	} else {
            		 this.maxAltitude = GPSManager.getInstance().getMaxAltitudeValue().getValue();
            		               
            		 this.minAltitude = Math.min(GPSManager.getInstance().getMinAltitudeValue().getValue(), 0);
            	}
            	
                this.tripMaxSpeed = GPSManager.getInstance().getMaxSpeedValue().getValue();
                
               
            } else {
            	maxAltitude = 0;
            	tripMaxSpeed = 0;
            	minAltitude =0;
            }
            minSpeed = 0; 
		}
	
	}
	
	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}
}
