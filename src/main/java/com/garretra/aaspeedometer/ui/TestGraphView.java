/*
 * Plots a recorded track as two stacked charts on one time axis: speed over time in the top half
 * and distance over time in the bottom half. setSamples takes a list of GpsFix entries, finds the
 * largest speed and distance, converts them to the units chosen in settings, and records the time
 * span from the first entry to the last. onDraw then builds the grid, labels and curve paths from
 * those values. Until setSamples is called, the axes are labelled from the default maxima and no
 * curves are drawn.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;

import java.util.ArrayList;

public class TestGraphView extends View {
	/**
	 * Entries are cast to GpsFix when read; the first and last entries define the time span, and
	 * the first one is time zero for x.
	 */
	private ArrayList samples;
	private int startIndex;

	Paint textPaint; 
	int viewWidth = 200;
	int viewHeight = 200;

	Matrix transform = new Matrix();

	int textGap = 5;
	int rightMargin = 20;
	
	final int fullCircleDegrees = 360;

	/**
	 * Axis maxima in display units; these defaults label the axes until setSamples replaces them.
	 */
	private float maxSpeed = 78;
	private float maxDistance = 1128;
	/**
	 * Time from the first to the last sample, treated as milliseconds because tick labels divide
	 * it by 1000; it is zero when every sample shares one time.
	 */
	private float timeSpan;
	/**
	 * 5 grid lines split each chart into 4 bands, and 7 ticks split the time axis into 6
	 * intervals.
	 */
	int gridLines = 5;
	int timeTickCount = 7;

	/**
	 * Reset and rebuilt on every frame; each fill path repeats its curve and is then closed down
	 * to the chart's bottom edge.
	 */
	private Path speedPath, distancePath, speedFillPath, distanceFillPath;
	private int selectedIndex = 0;

	/**
	 * Refreshed from settings on each draw, so the titles follow the current unit choice.
	 */
	private String speedUnit = "";
	private String distanceUnit = "";

	public TestGraphView(Context context) {
		super(context);
		initPaint();
	}

	public TestGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/**
	 * Used both for the maximum and for each plotted point, so the curve and the axis share one
	 * scale.
	 */
	private float convertSpeed(float value){
		return UnitConverter.toSpeedReadingFromSettings(value).getValue();
	}

	/**
	 * EXACTLY uses the spec size; AT_MOST uses the display width capped by the spec, so a display
	 * of 1080 with AT_MOST 600 gives 600; UNSPECIFIED takes the full display width; with no
	 * WindowManager the result is 0.
	 */
	private int measureWidth(int measureSpec){
        int size = 0;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if(specMode== MeasureSpec.EXACTLY){
            //get exact size
            size = specSize;
        }else{
            //use default window size
            WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            if(wm==null){
                size = 0;
            }else{
                Display display = wm.getDefaultDisplay();
                size = display.getWidth();

                //or smaller size
                if(specMode== MeasureSpec.AT_MOST){
                    size = Math.min(size, specSize);
                }

            }
        }
        return size;
    }

    private void initPaint(){
		textPaint = new Paint(); 
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(20);

    	speedPath = new Path();
    	speedFillPath = new Path();
    	distancePath = new Path();
    	distanceFillPath = new Path();
    }
	
	/**
	 * Same policy as measureWidth, using the display height.
	 */
	private int measureHeight(int measureSpec){
        int size = 0;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if(specMode== MeasureSpec.EXACTLY){
            //get exact size
            size = specSize;
        }else{
            //use default window size
            WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            if(wm==null){
                size = 0;
            }else{
                Display display = wm.getDefaultDisplay();
                size = display.getHeight();

                //or smaller size
                if(specMode== MeasureSpec.AT_MOST){
                    size = Math.min(size, specSize);
                }
            }
        }
        return size;
    }

    private float convertDistance(float value){
		return UnitConverter.toDistanceReadingFromSettings(value).getValue();
	}

    public void setSamples(ArrayList samples, int selected){
    	// A null list is ignored, leaving the previous samples and maxima in place.
    	if(samples==null){
    		return;
    	}
    	this.samples = samples;
    	this.startIndex = selected;
    	maxSpeed = 0;
    	maxDistance = 0;
    	// Maxima are taken over the raw values and converted once afterwards.
    	for(int i = 0;i<samples.size();i++){
    		GpsFix fix = ((GpsFix)samples.get(i));
    		maxSpeed = Math.max(fix.getSpeed(), maxSpeed);
    		maxDistance = Math.max(fix.getDistance(), maxDistance);
    	}

    	this.maxSpeed = convertSpeed(maxSpeed);
    	this.maxDistance = convertDistance(maxDistance);

    	// With an empty list the maxima become the converted zero and timeSpan keeps its previous
    	// value; onDraw still returns before plotting because the list is empty.
    	if(!samples.isEmpty()){
    		timeSpan = ((GpsFix)samples.get(samples.size()-1)).getTime()-((GpsFix)samples.get(0)).getTime();
    	}
    }
    
    /**
     * Drawing order is titles, axis labels with inner grid lines, time ticks, the two chart frames
     * and then, if there are samples, the filled curves, so the curves land on top of the grid.
     */
    @Override
    protected void onDraw(Canvas canvas) {

    	//Define view area
    	viewWidth = getMeasuredWidth();
    	viewHeight = getMeasuredHeight();

    	textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(18);
        textPaint.setColor(Color.WHITE);
        float textHeight = 0;
        float maxTextWidth = 0;

		// Usable area inside the padding; halfGraphHeight comes from an int division, so 401 gives
		// 200.
		int entireHeight = (int)(viewHeight - getPaddingTop() - getPaddingBottom());
		int entireWidth = (int)(viewWidth - getPaddingLeft() - getPaddingRight());

        int drawOffsetX = getPaddingLeft();
        int drawOffsetY = getPaddingTop();

        float graphExternalWidth = entireWidth;
        float halfGraphHeight = entireHeight/2;
        // Each chart starts with half the area less two gaps, then loses the title height and the
        // bottom label row; for example half 200, title 14 and label 14 give 200-10-14-19 = 157.
        float graphExternalHeight = halfGraphHeight - textGap*2;

        speedUnit = SpeedometerSettings.getSpeedLabel();
        distanceUnit = SpeedometerSettings.getDistanceLabel();

        String titleLabel = AppStrings.getString(StringIds.speedProfileLabel) + " ("+speedUnit+")";
        TextBounds textBounds = DrawingHelper.measureText(titleLabel, textPaint);
        int titleHeight = textBounds.getHeight();
        graphExternalHeight = graphExternalHeight - titleHeight;//Make room for first label

        // Moves the origin below the title; every later y in both charts adds drawOffsetY, and the
        // distance chart adds halfGraphHeight as well.
        drawOffsetY += titleHeight+textGap;
        //Draw speed label
        canvas.drawText(titleLabel,drawOffsetX,drawOffsetY, textPaint);

        //Draw distance label
        String distanceLabel = AppStrings.getString(StringIds.distanceProfileLabel) + " ("+distanceUnit+")";
        // The distance title sits at the same offset plus half the area, mirroring the speed title
        // in the lower chart.
        canvas.drawText(distanceLabel,drawOffsetX,drawOffsetY+entireHeight/2, textPaint);

        //Iterate through values and measure labels
        for(int i=0;i<gridLines;i++){
        	// Values step down from the maximum to 0 across the grid lines; a maximum of 80 gives
        	// 80, 60, 40, 20, 0.
        	float speedValue = maxSpeed - maxSpeed/(gridLines-1)*i;
        	float distanceValue = maxDistance - maxDistance/(gridLines-1)*i;
        	//Speed
        	String value = TimeFormat.truncateDecimals(speedValue,2);
        	TextBounds bounds = DrawingHelper.measureText(value, textPaint);

        	//Get max text width and height
        	maxTextWidth = Math.max(bounds.getWidth(), maxTextWidth);
            textHeight = Math.max(bounds.getHeight(), textHeight);

            //Distance
            value = TimeFormat.truncateDecimals(distanceValue,2);
        	bounds = DrawingHelper.measureText(value, textPaint);

        	//Get max text width and height
        	maxTextWidth = Math.max(bounds.getWidth(), maxTextWidth);
            textHeight = Math.max(bounds.getHeight(), textHeight);
        }
        graphExternalHeight = graphExternalHeight - (textGap+textHeight);
        float graphExternalStartY = textGap;
        float graphExternalStartX = maxTextWidth+textGap;

        //Draw speed labels
        for(int i=0;i<gridLines;i++){
        	float speedValue = maxSpeed - maxSpeed/(gridLines-1)*i;
        	float distanceValue = maxDistance - maxDistance/(gridLines-1)*i;
        	//Speed
        	String value = TimeFormat.truncateDecimals(speedValue,2);
        	TextBounds bounds = DrawingHelper.measureText(value, textPaint);

            textPaint.setColor(0xff4fb8ff);
        	// Labels are right-aligned one gap left of the chart. The top label hangs below the
        	// top edge, the bottom one sits on the bottom edge and the middle ones are centred on
        	// their lines; only middle rows get a line, because the top and bottom coincide with
        	// the frame drawn later.
        	if(i==0){
                canvas.drawText(value,
                        graphExternalStartX+drawOffsetX-bounds.getWidth() - textGap,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i+bounds.getHeight(),
                                textPaint);
            }else if(i==gridLines-1){
                canvas.drawText(value,
                        graphExternalStartX+drawOffsetX-bounds.getWidth() - textGap,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i,
                                textPaint);
            }else{
                canvas.drawText(value,
                        graphExternalStartX+drawOffsetX-bounds.getWidth() - textGap,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i+bounds.getHeight()/2,
                                textPaint);

                // The paint turns white for the grid line; the next colour is set again before the
                // distance label is drawn.
                textPaint.setColor(Color.WHITE);
                canvas.drawLine(graphExternalStartX+drawOffsetX,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i,
                                drawOffsetX+entireWidth - rightMargin,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i,
                                textPaint);
            }

            //Draw distance labels
            value = TimeFormat.truncateDecimals(distanceValue,2);
        	bounds = DrawingHelper.measureText(value, textPaint);

            // The distance chart repeats the same placement shifted down by halfGraphHeight.
            textPaint.setColor(0xff67cc34);
        	if(i==0){
                canvas.drawText(value,
                        graphExternalStartX+drawOffsetX-bounds.getWidth() - textGap,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i+bounds.getHeight()+halfGraphHeight,
                                textPaint);
            }else if(i==gridLines-1){
                canvas.drawText(value,
                        graphExternalStartX+drawOffsetX-bounds.getWidth() - textGap,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i+halfGraphHeight,
                                textPaint);
            }else{
                canvas.drawText(value,
                        graphExternalStartX+drawOffsetX-bounds.getWidth() - textGap,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i+bounds.getHeight()/2+halfGraphHeight,
                                textPaint);

                textPaint.setColor(Color.WHITE);
                canvas.drawLine(graphExternalStartX+drawOffsetX,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i+halfGraphHeight,
                                drawOffsetX+entireWidth - rightMargin,
                                graphExternalStartY+drawOffsetY+(graphExternalHeight/(gridLines-1))*i+halfGraphHeight,
                                textPaint);
            }
        }

        textPaint.setColor(Color.WHITE);
        String tick = "";
    	// Tick i shows timeSpan*i/6 in seconds, so a span of 60000 gives 0, 10, ..., 60. Each
    	// label is centred on its x and printed under both charts.
    	for(int i = timeTickCount-1;i>=0;i--){
    		tick = ""+TimeFormat.formatDouble(timeSpan*i/(timeTickCount-1)/1000);
    		TextBounds bounds = DrawingHelper.measureText(tick, textPaint);

    		// x runs from the chart's left edge to drawOffsetX + graphExternalWidth - rightMargin,
    		// the same right edge the frame uses.
    		float xPos = graphExternalStartX+drawOffsetX+(graphExternalWidth-rightMargin-graphExternalStartX)/(timeTickCount-1)*i;
    		canvas.drawText(tick,
    				xPos-0.5f*bounds.getWidth(),
    						graphExternalStartY+drawOffsetY+graphExternalHeight+bounds.getHeight() + textGap,
    						textPaint);
    		canvas.drawText(tick,
    				xPos-0.5f*bounds.getWidth(),
    						graphExternalStartY+drawOffsetY+graphExternalHeight+bounds.getHeight() + textGap+halfGraphHeight,
    						textPaint);
    		// The first and last ticks fall on the frame's sides, so only the interior ticks get
    		// vertical lines.
    		if(i==0||i==timeTickCount-1){
    			//Do nothing
    		}else{
    			//Draw lines
    			canvas.drawLine(xPos,
    	    			graphExternalStartY+drawOffsetY,
    	    			xPos,
    	    			graphExternalStartY+drawOffsetY+graphExternalHeight,
    	    			textPaint);
    			canvas.drawLine(xPos,
    	    			graphExternalStartY+drawOffsetY+halfGraphHeight,
    	    			xPos,
    	    			graphExternalStartY+drawOffsetY+graphExternalHeight+halfGraphHeight,
    	    			textPaint);
    		}

    	}
    	//Draw graph area rect
        textPaint.setStyle(Paint.Style.STROKE);
    	// Stroke style makes these rects into frames; the curve code below sets its own style for
    	// each path.
    	canvas.drawRect(
    			graphExternalStartX+drawOffsetX,
				graphExternalStartY+drawOffsetY,
				drawOffsetX+graphExternalWidth - rightMargin,
				graphExternalStartY+drawOffsetY+graphExternalHeight, textPaint);

    	canvas.drawRect(
    			graphExternalStartX+drawOffsetX,
				graphExternalStartY+drawOffsetY+halfGraphHeight,
				drawOffsetX+graphExternalWidth - rightMargin,
				graphExternalStartY+drawOffsetY+graphExternalHeight+halfGraphHeight, textPaint);
    	// With no samples the frames and labels stay drawn and plotting is skipped, which also
    	// keeps the get(0) below from running on an empty list.
    	if(samples==null||samples.size()==0)
    		return;
    	// The first point of each chart is kept apart so its fill path can close back to it.
    	float pointX = 0, pointY = 0, lastX=0, lastY=0,firstPointX=0,firstPointY=0,distixPointX=0,distinctPointY=0;
    	speedPath.reset();
    	speedFillPath.reset();
    	distancePath.reset();
    	distanceFillPath.reset();

    	int pointCount = 0;
    	long startTime = ((GpsFix)samples.get(0)).getTime();

        for(int i=0;i<samples.size();i++){
        	GpsFix entry = ((GpsFix)samples.get(i));
        	if(pointCount==0){
        		// x is the sample's fraction of timeSpan across the plot width. With timeSpan 0
        		// (one sample, or all at one time) every sample sits at the left edge.
        		pointX = getPaddingLeft()+graphExternalStartX+(timeSpan>0?(graphExternalWidth-rightMargin - graphExternalStartX)*(entry.getTime()-startTime )/timeSpan:0);
        		// The highest speed maps to the top and 0 to the bottom. For example, max 80,
        		// speed 20 and height 200 give 150 below the top. With every speed 0, so maxSpeed 0,
        		// the curve lies on the bottom.
        		pointY = graphExternalStartY + drawOffsetY+(maxSpeed>0?(maxSpeed - convertSpeed(entry.getSpeed()))*graphExternalHeight/maxSpeed:graphExternalHeight);
            	speedPath.moveTo(pointX, pointY);
            	speedFillPath.moveTo(pointX, pointY);

            	distixPointX = pointX;
            	// Distance maps like speed, from the maximum at the top to 0 at the bottom, plus
            	// halfGraphHeight to land in the lower chart.
            	distinctPointY = (graphExternalStartY + drawOffsetY
                        +(maxDistance - convertDistance(entry.getDistance()))*graphExternalHeight/maxDistance)+halfGraphHeight;
            	distancePath.moveTo(distixPointX, distinctPointY);
            	distanceFillPath.moveTo(distixPointX, distinctPointY);

            	firstPointX = pointX;
            	lastX = pointX;
            	firstPointY = pointY;
            }else{
            	// Later samples extend both curves with straight segments, and lastX and lastY end
            	// at the final sample, which the fill closing uses.
            	lastX = getPaddingLeft()+graphExternalStartX+(timeSpan>0?(graphExternalWidth-rightMargin - graphExternalStartX)*(entry.getTime()-startTime )/timeSpan:0);
        		lastY = graphExternalStartY + drawOffsetY+(maxSpeed>0?(maxSpeed - convertSpeed(entry.getSpeed()))*graphExternalHeight/maxSpeed:graphExternalHeight);
        		speedPath.lineTo(lastX, lastY);
        		speedFillPath.lineTo(lastX, lastY);

        		distanceFillPath.lineTo(lastX, (graphExternalStartY + drawOffsetY
                        +(maxDistance - convertDistance(entry.getDistance()))*graphExternalHeight/maxDistance)+halfGraphHeight);
        		distancePath.lineTo(lastX, (graphExternalStartY + drawOffsetY
                        +(maxDistance - convertDistance(entry.getDistance()))*graphExternalHeight/maxDistance)+halfGraphHeight);
            }
        	pointCount++;
        }

        if(pointCount>0){
	    	//Draw fill area
	    	textPaint.setStrokeWidth(1);
	    	textPaint.setColor(0x664fb8ff);
	        textPaint.setStyle(Paint.Style.FILL);

	        // Closing the fill: down to the bottom edge under the last point, across to below the
	        // first point and back up to it, which encloses the area under the curve.
	        speedFillPath.lineTo(lastX, graphExternalStartY + drawOffsetY+graphExternalHeight);
            speedFillPath.lineTo(firstPointX, graphExternalStartY + drawOffsetY+graphExternalHeight);
            speedFillPath.lineTo(firstPointX, firstPointY);

	        speedFillPath.setFillType(Path.FillType.WINDING);
	        canvas.drawPath(speedFillPath, textPaint);

	        // The fill is drawn first and the 2-wide stroke after it, so the line sits over its
	        // own shaded area.
	        textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(0xff4fb8ff);
	        textPaint.setStrokeWidth(2);
	        canvas.drawPath(speedPath, textPaint);


	        //Draw distance path
	        textPaint.setStrokeWidth(1);
	    	textPaint.setColor(0x6667cc34);
	        textPaint.setStyle(Paint.Style.FILL);

	        // Same closing for distance, with the bottom edge moved into the lower chart.
	        distanceFillPath.lineTo(lastX, graphExternalStartY + drawOffsetY+graphExternalHeight+halfGraphHeight);
            distanceFillPath.lineTo(distixPointX, graphExternalStartY + drawOffsetY+graphExternalHeight+halfGraphHeight);
            distanceFillPath.lineTo(distixPointX, distinctPointY);

	        distanceFillPath.setFillType(Path.FillType.WINDING);
	        canvas.drawPath(distanceFillPath, textPaint);

	        textPaint.setStrokeWidth(2);
	        textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(0xff67cc34);
	        canvas.drawPath(distancePath, textPaint);
        }

    	//Reset color for further use
    	textPaint.setColor(Color.WHITE);
    	
    }

	/**
	 * Width and height are resolved separately by the helpers above and reported through
	 * setMeasuredDimension, as View requires.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
	}

}
