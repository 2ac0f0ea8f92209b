/*
 * Draws a line-and-fill graph of logged SpeedReading values against clock time, showing speed or,
 * when showDistance is set, distance. updateLogList hands in a list and resets the vertical range
 * from GPSManager. onDraw then stacks a title line, a column of y labels with horizontal
 * gridlines, a row of time labels with vertical gridlines, a frame and the plotted path, all sized
 * from the view on each call. Outside sample mode every draw clears the list and ranges while no
 * trip is running; setShowSample fills them with generated readings for a preview.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.widget.AbsoluteLayout;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedReading;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class GraphView2 extends ComponentView
{	
	/**
	 * The y range: the max maps to the plot top and the min to its bottom; both mins are only ever
	 * set to 0 in this class.
	 */
	private float speedMax = 0;
	private float speedMin = 0;
	private float distanceMax = 0;
	private float distanceMin = 0;
	
	/**
	 * Each axis splits its span into count − 1 equal steps, so 5 y labels over 0..100 read 100,
	 * 75, 50, 25, 0.
	 */
	int yLabelCount = 5;
	int xLabelCount = 7;
	
	/**
	 * Time labels show hour and minute on a 24-hour clock in the default time zone.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/**
	 * Window number counted in whole plot widths from the first reading's timestamp; it is kept
	 * between draws and onDraw never lowers it.
	 */
	private int windowIndex = 0;
	
	private ArrayList logList;
	
	private String unitText = "";
	
	private String speedProfileLabel;
	private String distanceProfileLabel;
	
	private Date date = new Date();
	
	private int graphTextSize;
	
	int topPadding = 5;
	int rightMargin = 20;
	
	private boolean showDistance = false;
	
	private Path linePath = new Path();
	private Path fillPath = new Path();
	private Path auxPathA = new Path();
	private Path auxPathB = new Path();
	
	private int topOffset = 0;
	private int bottomPadding = 0;
	private int leftPadding = 0;
	private int rightPadding = 0;
	
	private boolean sampleMode = false;
	
	/**
	 * fillColor is graphColor at alpha 0x66; setGraphColor keeps the two in step.
	 */
	private int graphColor = 0xff4FB8FF;
	private int fillColor = 0x664FB8FF;
	
	public GraphView2(Context context, AbsoluteLayout.LayoutParams params, ComponentData componentData, boolean designMode)
	{
		super(context, params, componentData, designMode);		
		
		initResources();
	}	
	
	private void initResources()
	{		
		Resources res = getResources();
		
		speedProfileLabel = res.getString(StringIds.speedProfileLabel);
		distanceProfileLabel = res.getString(StringIds.distanceProfileLabel);		
				
		backgroundColor = SpeedometerSettings.getSpeedometerBackgroundColor();
		
		graphTextSize = (int)DrawingHelper.dpToPx(10, getContext());
		rightPadding = (int)DrawingHelper.dpToPx(5, getContext());
		bottomPadding = (int)DrawingHelper.dpToPx(10, getContext());
	}

	/**
	 * Stores the list and returns true only when it is non-empty and either nothing is stored yet
	 * or its first timestamp differs from the stored first one, so a longer list with the same
	 * first reading is ignored. On a replacement the ranges restart from 0 up to GPSManager's
	 * current distance and maximum speed, or all become 0 with no GPSManager.
	 */
	public boolean updateLogList(ArrayList logList)
	{	
		boolean changed = false;
		
		if (logList == null || logList.size() == 0)		
		{
			changed = false;			
		}
		else if (this.logList == null || (this.logList.size() <= 0) ||
						  ((SpeedReading)logList.get(0)).getTimestamp() != 
					      ((SpeedReading)this.logList.get(0)).getTimestamp())
		{		
			changed = true;
			
			this.logList = logList;
			
			if (GPSManager.getInstance() != null)
			{
				distanceMax = GPSManager.getInstance().getDistanceValue().getValue();
				speedMax = GPSManager.getInstance().getMaxSpeedValue().getValue();
				distanceMin = 0;
				speedMin = 0;
			}
			else
			{
				speedMax = 0;
				speedMin = 0;
				distanceMax = 0;
				distanceMin = 0;
			}			
		}
		
		return changed;		
	}
	
	/**
	 * Nothing to fit: all text uses graphTextSize, which is fixed at construction.
	 */
	@Override
	protected void fitTextToBounds(int boundWidth, int boundHeight)
	{
		
	}
	
	public int getGraphColor()
	{
		return graphColor;
	}	

	public ArrayList getLogList()
	{
		return logList;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		viewWidth = getWidth();
		viewHeight =  getHeight();
		
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		canvas.drawColor(backgroundColor);
		
		paint.setColor(textColor);
		paint.setTypeface(typeface);
		
		// With no trip running, the list and ranges are dropped on every frame; sample mode keeps
		// its generated data.
		if (!sampleMode)
		{
			boolean isTripStarted = false;
			
			if (GPSManager.getInstance() != null && GPSManager.getInstance().isTripStarted())
			{
				isTripStarted = true;
			}
			
			if (!isTripStarted)
			{
				logList = null;
				speedMax = 0;
				speedMin = 0;
				distanceMax = 0;
				distanceMin = 0;			
			}
		}
		
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(1);
		
		paint.setTextSize(graphTextSize);
		paint.setColor(textColor);
		
		// Layout is built top-down: the title takes its text height plus topPadding above and
		// below, and what remains is the chart area.
		int graphWidth = viewWidth - leftPadding - rightPadding;
		int graphHeight = viewHeight - topOffset - bottomPadding;
		
		int graphLeft = leftPadding;
		int graphTop = topOffset;
		
		String label;
		TextBounds textBounds;		
		
		if (showDistance)
		{
			unitText = SpeedometerSettings.getDistanceLabel();
			
			label = distanceProfileLabel + " (" + unitText + ")";							
		}
		else
		{
			unitText = SpeedometerSettings.getSpeedLabel();
									
			label = speedProfileLabel + " (" + unitText + ")";			
		}
		
		textBounds = DrawingHelper.measureText(label, paint);
				
		graphHeight -= (topPadding * 2 + textBounds.getHeight());
		
		canvas.drawText(label, graphLeft, graphTop + topPadding + textBounds.getHeight(), paint);
					
		graphTop += topPadding + textBounds.getHeight() + topPadding;
		
		float dataHeight = graphHeight;
		float dataWidth = graphWidth;
		
		float yAxisTextWidth = 0;
		float yAxisTextHeight = 0;
		
		// This first pass only measures the widest and tallest y label, so the label column and
		// the time-label row can be reserved before anything is placed.
		for (int i = 0; i < yLabelCount; i++)
		{
			String yAxisLabel;
			
			if (showDistance)
			{
				yAxisLabel = TimeFormat.truncateDecimals(
						distanceMax - ((distanceMax - distanceMin) / (yLabelCount - 1)) * i, 1);
			}
			else
			{
				yAxisLabel = TimeFormat.truncateDecimals(
						speedMax - ((speedMax - speedMin) / (yLabelCount - 1)) * i, 1);	
			}
			
			textBounds = DrawingHelper.measureText(yAxisLabel, paint);
			yAxisTextWidth = Math.max(textBounds.getWidth(), yAxisTextWidth);
			yAxisTextHeight = Math.max(textBounds.getHeight(), yAxisTextHeight);
		}

		// dataHeight keeps one label height plus topPadding below the plot for the time labels;
		// dataWidth and graphLeft make room for the y label column.
		dataHeight -= (topPadding + yAxisTextHeight);
		dataWidth -= (yAxisTextWidth + topPadding);
		
		graphLeft += yAxisTextWidth + topPadding;
		
				
		for (int i = 0; i < yLabelCount; i++)
		{
			String yAxisLabel;			
			
			if (showDistance)
			{
				yAxisLabel = TimeFormat.truncateDecimals(
							distanceMax - ((distanceMax - distanceMin) / (yLabelCount - 1)) * i, 1);		
			}
			else
			{
				yAxisLabel = TimeFormat.truncateDecimals(
						speedMax - ((speedMax - speedMin) / (yLabelCount - 1)) * i, 1);	
			}
			
			textBounds = DrawingHelper.measureText(yAxisLabel, paint);			
			
			paint.setColor(textColor);			
						
			// Label i sits at graphTop + i·dataHeight/(yLabelCount − 1); the top label hangs below
			// its line, the bottom one rests on it, and middle ones are centred on their row,
			// which alone gets a gridline because the frame draws the top and bottom.
			if (i == 0)
			{
				canvas.drawText(yAxisLabel, graphLeft - 
									textBounds.getWidth() - topPadding, 
									graphTop + (dataHeight/(yLabelCount - 1) * i)
													+ textBounds.getHeight(), paint);
												
			}
			else if (i == yLabelCount - 1)				
			{				
				canvas.drawText(yAxisLabel, graphLeft - 
									textBounds.getWidth() - topPadding, 
									graphTop + (dataHeight/(yLabelCount - 1) * i), paint);				
			}
			else
			{				
				canvas.drawText(yAxisLabel, graphLeft - 
									textBounds.getWidth() - topPadding, 
									graphTop + (dataHeight/(yLabelCount - 1) * i)
													+ textBounds.getHeight()/2, paint);
				
				canvas.drawLine(graphLeft, 
								(dataHeight/(yLabelCount - 1) * i) + graphTop,
								leftPadding + graphWidth - rightMargin, 
								(dataHeight/(yLabelCount - 1) * i) + graphTop, paint);
			}
		} 
		
		// plot width in pixels; one pixel stands for one second
		int plotWidth = (int)(dataWidth - rightMargin);
		
		// Spacing is truncated to whole pixels before turning into milliseconds, e.g. a 300-pixel
		// plot gives 300/6 = 50 px, so 50000 ms.
		int labelInterval = (int)((dataWidth - rightMargin)/(xLabelCount - 1)) * 1000;

		long rightEdgeTime = System.currentTimeMillis();
		
		if (logList != null && logList.size() > 0)
		{
			// The right edge snaps to the first timestamp plus whole windows: with a 300-pixel
			// plot, windowIndex 0 and the last reading 450 s after the first, rightEdgeTime
			// becomes first + 450000, windowIndex becomes 1 and the edge settles at first +
			// 300000. A newest-first list with windowIndex 0 keeps the edge at the first reading.
			long windowTime = windowIndex * plotWidth * 1000 + 
							((SpeedReading)logList.get(0)).getTimestamp();
			
			rightEdgeTime = Math.max(windowTime, 				
						((SpeedReading)logList.get(logList.size() - 1)).getTimestamp());
			
			windowIndex = (int)((rightEdgeTime - 
								((SpeedReading)logList.get(0)).getTimestamp()) /
								(plotWidth * 1000));
			
			rightEdgeTime = ((SpeedReading)logList.get(0)).getTimestamp() + windowIndex * 
							plotWidth * 1000;
		}		
		
		// Labels run right to left, each one `labelInterval` ms earlier than its right neighbour.
		// Only inner labels get a vertical gridline.
		for (int i = xLabelCount - 1; i >= 0; i--)
		{
			long timestamp = rightEdgeTime - (xLabelCount - 1 - i) * labelInterval;
						
			date.setTime(timestamp);
			
			String dateString = timeFormat.format(date);
			textBounds = DrawingHelper.measureText(dateString, paint);
			
			float x = graphLeft + (dataWidth - rightMargin)/(xLabelCount - 1) * i;
			
			canvas.drawText(dateString, x - .5f * textBounds.getWidth(), 
							graphTop + dataHeight + topPadding + textBounds.getHeight(), paint);
			
			if (i != 0 && i != xLabelCount - 1)
			{
				canvas.drawLine(x, graphTop,
								x, graphTop + dataHeight, paint);
			}
		}
		
		paint.setStyle(Style.STROKE);
		// The frame's right side matches the gridlines and the plot's right end at leftPadding +
		// graphWidth − rightMargin.
		canvas.drawRect(graphLeft, graphTop, leftPadding + graphWidth - rightMargin, 
					graphTop + dataHeight, paint);
		
		// Only readings within one window before the right edge, and not after it, are plotted.
		// Age 0 maps to the plot's right end and age rangeTime maps to graphLeft. The range
		// maximum maps to graphTop and the minimum to the plot bottom. Distance mode plots
		// getDistanceDisplay() against the distance range.
		if (logList != null && logList.size() > 0)
		{
			linePath.reset();
			fillPath.reset();
			auxPathA.reset();
			auxPathB.reset();
			
			float x, y;
			
			int counter = 0;
			
			float rangeTime = plotWidth * 1000;
			float firstX = 0;
			float firstY = 0;
			float lastX = 0;
			
			// Points are joined in list order, so a newest-first list is traced right to left;
			// counter counts the points kept.
			for (int i = 0; i < logList.size(); i++)
			{
				SpeedReading reading = (SpeedReading)logList.get(i);
				
				if (rightEdgeTime - reading.getTimestamp() > rangeTime) continue;
				
				if (rightEdgeTime >= reading.getTimestamp())
				{					
					// the first point inside the time window starts both paths
					if (counter == 0)
					{
						// E.g. a reading 30 s before the edge lands (dataWidth −
						// rightMargin)·30000/rangeTime, about 30 px, left of the plot's right end.
						x = this.leftPadding + ((graphWidth) - rightMargin) - 
								(dataWidth - rightMargin) * 
										(rightEdgeTime - reading.getTimestamp()) /
										rangeTime;
						
						if (showDistance)
						{
							y = (distanceMax - 
									reading.getDistanceDisplay()) *
									dataHeight / (distanceMax - distanceMin) + graphTop;
						}
						else
						{
							// E.g. speedMax 100, speedMin 0, dataHeight 200 and a reading of 25
							// give y = 75·200/100 = 150 below graphTop.
							y = (speedMax - reading.getSpeedDisplay()) *
									dataHeight / (speedMax - speedMin) + graphTop;	
						}						
																	
						// The first point is kept so the fill can close back to it. lastX follows the
						// last point.
						firstX = x;
						firstY = y;
						lastX = x;
						
						linePath.moveTo(x, y);
						fillPath.moveTo(x, y);						
					}
					else
					{
						x = this.leftPadding + ((graphWidth) - rightMargin) - 
								(dataWidth - rightMargin) * 
										(rightEdgeTime - reading.getTimestamp()) /
										rangeTime;
						
						if (showDistance)
						{
							y = (distanceMax - 
										reading.getDistanceDisplay()) *
										dataHeight / (distanceMax - distanceMin) + graphTop;											
						}
						else
						{							
							y = (speedMax - reading.getSpeedDisplay()) *
										dataHeight / (speedMax - speedMin) + graphTop;
						}
												
						linePath.lineTo(x, y);
												
						fillPath.lineTo(x, y);						
						
						lastX = x;
					}

					counter++;
					
				}				
			}

			if (counter > 0)
			{
				paint.setStrokeWidth(1);
				paint.setColor(fillColor);
				
				paint.setStyle(Style.FILL);
				
				// The outline drops from the last point to the plot bottom, runs along it to below
				// the first point and climbs back, so the area under the line is shaded.
				fillPath.lineTo(lastX, graphTop + dataHeight);
				fillPath.lineTo(firstX, graphTop + dataHeight);
				fillPath.lineTo(firstX, firstY);
				
				fillPath.setFillType(FillType.WINDING);
								
				// The fill is painted before the 2-pixel line so the line stays on top.
				canvas.drawPath(fillPath, paint);
				
				paint.setStyle(Style.STROKE);
				paint.setColor(graphColor);
				paint.setStrokeWidth(2);
				canvas.drawPath(linePath, paint);
			}			
		}
		
		paint.setColor(textColor);
		
		drawResizeHandle(canvas);
	}	

	public void setGraphColor(int graphColor)
	{
		this.graphColor = graphColor;
		
		// Same RGB as the line at alpha 0x66; invalidate requests a redraw with the new colours.
		fillColor = Color.argb(0x66, Color.red(graphColor), Color.green(graphColor), Color.blue(graphColor));
		
		invalidate();
	}

	public void setShowDistance(boolean showDistance)
	{
		this.showDistance = showDistance;
	}
	
	/**
	 * Turning sample mode on replaces the list with 1000 generated readings; turning it off only
	 * clears the flag, and the next draw without a trip drops the sample list.
	 */
	public void setShowSample(boolean sampleMode)
	{
		this.sampleMode = sampleMode;
		
		if (sampleMode)
		{
			Random random = new Random();
			
			logList = new ArrayList();
			
			// Readings start now and step 5 s back each time, so the list runs newest first.
			long timestamp =  System.currentTimeMillis();
			
			float topSpeed = 70000;
			float speed = 91 * 5/18f;
			
			Choice topSpeedChoice = UnitConverter.toDistanceReadingFromSettings(topSpeed);						
			
			speedMax = UnitConverter.toSpeedReadingFromSettings(speed).getValue();
			speedMin = 0;
			distanceMax = topSpeedChoice.getValue();
			distanceMin = 0;
			
			SpeedReading reading;
			
			for (int i = 0; i < 1000; i++)					
			{
				reading = new SpeedReading();
				
				// topSpeed is the running value passed to each reading as its distance.
				reading.setDistance(topSpeed);
				reading.setSpeed(speed);
				reading.setTimestamp(timestamp);
				logList.add(reading);
				
				timestamp -= 5000;
				
				// Going back in time speed shrinks by a factor in [0.99, 1.00) and the distance
				// drops by 5·speed, floored at 0, so the first reading holds the largest speed and
				// distance.
				speed *= ((99 + random.nextFloat())) / 100;				
				
				topSpeed -= 5 * speed;
				topSpeed = Math.max(topSpeed, 0);
				speed = Math.max(speed, 0);
			}
			
			invalidate();
		}
	}
}
