/*
 * Floating window view that shows the current speed from the GPSManager over a filled background
 * and border, with a resize grip in the bottom-right corner and a close box in the top-right. The
 * WindowManager.LayoutParams passed in is shared with the window and changed in place: touch drags
 * move it, the grip resizes it, and each change is pushed with updateViewLayout. On finger up the
 * position or size is saved to SpeedometerSettings for the current orientation, and a
 * configuration change loads the saved values back and refits the text.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.Refreshable;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;

public class FloatingSpeedView extends View implements Refreshable{	

	public static int UPDATE_INTERVAL=500;
	
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private GPSManager gpsManager;
	private Paint textPaint;
	private RectF bounds;	
	private float lastTouchX, lastTouchY;
	/**
	 * Text sizes in fitTextToBounds are clamped to this range; minSize also floors window width
	 * and height in pixels while resizing.
	 */
	private float minSize=20,maxSize=300;			
	private int defaultPadding=15;
	private int textSize=60;	
	private int handleSize=20;
	private boolean dragging=false;	
	private boolean visible=false;
	private int borderWidth=2;
	private RectF resizeHandle=new RectF();
	private RectF closeHandle=new RectF();
	private boolean resizing=false;
	/**
	 * Given in dp and turned into pixels in the constructor; sets both handle squares and the
	 * width kept clear of the text.
	 */
	private int cornerSize=20;
	Path path=new Path();
	String tag="SpeedView2";
	final Handler fontSizerHandler=new Handler();
	Runnable fitText=new RedrawRunnable(this);

	public FloatingSpeedView(Context context,WindowManager windowManager,WindowManager.LayoutParams layoutParams) 
	{
	    super(context);
	    // The context must be a GPSManager; any other context makes this cast throw
	    // ClassCastException.
	    gpsManager=(GPSManager)context;
	    this.windowManager=windowManager;
	    this.layoutParams=layoutParams;
		// Paint used for the text
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		bounds=new RectF();
		visible=false;
		// Both fields are overwritten with their pixel sizes, so all drawing code works in pixels.
		cornerSize=(int)DrawingHelper.dpToPx(cornerSize, context);
		borderWidth=(int)DrawingHelper.dpToPx(borderWidth, context);
	}
	
	/**
	 * Loads saved x, y, width and height for the current orientation into the shared params,
	 * applies them to the window and refits the text; does nothing if any collaborator is null.
	 */
	private void applyLayoutParams()
	{
		if(gpsManager!=null&&layoutParams!=null&&windowManager!=null)
		{
			boolean isPortrait=gpsManager.isPortrait();
			layoutParams.x=SpeedometerSettings.getSpeedViewX(isPortrait);
			layoutParams.y=SpeedometerSettings.getSpeedViewY(isPortrait);
			layoutParams.width=SpeedometerSettings.getSpeedViewWidth(isPortrait);
			layoutParams.height=SpeedometerSettings.getSpeedViewHeight(isPortrait);				
			windowManager.updateViewLayout(this, layoutParams);
			// Must follow the assignments above, since fitTextToBounds reads the size from
			// layoutParams.
			updateSize(layoutParams.width,layoutParams.height);
		}
	}
	
	/**
	 * Uses layoutParams, not the arguments. It grows, then shrinks, until "555" fits within 90% of
	 * both window dimensions, starting from the previous size. The size stays within minSize and
	 * maxSize, so text that measures nothing, or a window dragged to no size, cannot loop forever.
	 */
	public void fitTextToBounds(int width,int height)
	{
		TextBounds textBounds=DrawingHelper.measureText("555",textPaint);
		// For example, a 200 by 100 window lets "555" grow until it is 90 px tall or 180 px wide.
		while(textBounds.getHeight()<layoutParams.height*0.9&&textBounds.getWidth()<layoutParams.width*0.9&&textPaint.getTextSize()<maxSize)		
		{				
			textPaint.setTextSize(textPaint.getTextSize()+1);
			textBounds=DrawingHelper.measureText("555",textPaint);		
		}
		while((textBounds.getHeight()>layoutParams.height*0.9||textBounds.getWidth()>layoutParams.width*0.9)&&textPaint.getTextSize()>minSize)		
		{
			textPaint.setTextSize(textPaint.getTextSize()-1);
			textBounds=DrawingHelper.measureText("555",textPaint);
		}
	}
	
	@Override
	public void refresh()
	{
		// Only schedules a redraw; the speed is read fresh from GPSManager in onDraw.
		invalidate();		
	}
	
	public void updateSize(int width,int height)
	{
		fitTextToBounds(width,height);	
		invalidate();
	}
	

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{	
		super.onConfigurationChanged(newConfig);
		applyLayoutParams();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		// Until a speed value exists nothing is drawn, handles included, so the handle rects stay
		// as last drawn or empty.
		if(gpsManager!=null&&gpsManager.getSpeedValue()!=null)
		{
		gpsManager.isPortrait();
		
		Choice speed=gpsManager.getSpeedValue();		
		gpsManager.getBearing();
		
		if(speed!=null)
		{
		textPaint.setColor(SpeedometerSettings.getSpeedViewBackgroundColor());
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(1);
		// The background covers the size held in layoutParams, not getWidth or getHeight.
		bounds.bottom=layoutParams.height;
		bounds.left=0;
		bounds.right=layoutParams.width;
		bounds.top=0;
	    // Draw background
	    canvas.drawRect(bounds,textPaint);		
	    textPaint.setColor(SpeedometerSettings.getSpeedViewBorderColor());
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setStrokeWidth(borderWidth);
		// Inset by half the border width because a stroke is centered on its path; a 6 px border
		// gives a 3 px inset, keeping the frame inside the window.
		bounds.bottom=layoutParams.height-borderWidth/2;
		bounds.left=borderWidth/2;
		bounds.right=layoutParams.width-borderWidth/2;
		bounds.top=borderWidth/2;
	    // Draw frame
	    canvas.drawRect(bounds, textPaint);	   
	  
		    textPaint.setStrokeWidth(1);
		    textPaint.setStyle(Paint.Style.FILL);
		    textPaint.setColor(speed.getColor());
		    // The whole-number setting picks TimeFormat's integer string, otherwise its truncated
		    // form with argument 3.
		    String text=(SpeedometerSettings.isSpeedWholeNumber())?TimeFormat.toIntString(speed.getValue()):TimeFormat.truncateString(speed.getValue(), 3);
		   
		    // This local Rect shadows the RectF field named bounds for the rest of the block.
		    Rect bounds = new Rect();
		    textPaint.getTextBounds(text, 0, text.length(), bounds);
		    // Centered in the width minus cornerSize to keep the text clear of the handles, e.g.
		    // width 200, text 80, corner 40 gives x 40; the baseline is the top margin plus the
		    // text height.
		    float textX = (layoutParams.width-bounds.width()-cornerSize)/2;
		    float textY = (layoutParams.height-bounds.height())/2+bounds.height();		     
		    canvas.drawText(text, textX, textY, textPaint);		 
		}
		    
		    if(layoutParams!=null)
		    {     	
		    	
				textPaint.setStrokeWidth(1);
				textPaint.setStyle(Paint.Style.FILL);
			    textPaint.setColor(SpeedometerSettings.getSpeedViewBorderColor());
			    Math.max(20, Math.max(layoutParams.width, layoutParams.height)*0.2f);
			    
			    // Handle rects are rebuilt on each draw and hit-tested in onTouchEvent; before the
			    // first draw they are empty, so no touch can land on them.
			    resizeHandle.top=layoutParams.height-cornerSize;
			    resizeHandle.left=layoutParams.width-cornerSize;
			    resizeHandle.right=layoutParams.width;
			    resizeHandle.bottom=layoutParams.height;
			    
			    closeHandle.top=0;
			    closeHandle.left=layoutParams.width-cornerSize;
			    closeHandle.right=layoutParams.width;
			    closeHandle.bottom=cornerSize;
			    
			    textPaint.setStyle(Paint.Style.STROKE);
			    textPaint.setStrokeWidth(borderWidth);
			    // Three parallel diagonals at 0, 1/3 and 2/3 of the corner form the grip.
			    canvas.drawLine(resizeHandle.right, resizeHandle.top, resizeHandle.left, resizeHandle.bottom, textPaint);
			    canvas.drawLine(resizeHandle.right, resizeHandle.top+cornerSize*0.33f, resizeHandle.left+cornerSize*0.33f, resizeHandle.bottom, textPaint);
			    canvas.drawLine(resizeHandle.right, resizeHandle.top+cornerSize*0.66f, resizeHandle.left+cornerSize*0.66f, resizeHandle.bottom, textPaint);	
			    
			    canvas.drawLine(closeHandle.right, closeHandle.top, closeHandle.left, closeHandle.bottom, textPaint);
			    canvas.drawLine(closeHandle.left, closeHandle.top, closeHandle.right, closeHandle.bottom, textPaint);
			    canvas.drawRect(closeHandle, textPaint);	
		    }             
		}       
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are still consumed when there is nothing to move.
		if(layoutParams==null)return true;
		switch (event.getAction())
		{
		  case MotionEvent.ACTION_DOWN:
		    // Screen coordinates feed the deltas because the window moves under the finger; view
		    // coordinates serve only for hit-testing the handles.
		    lastTouchX = event.getRawX();
		    lastTouchY = event.getRawY();
		    if(resizeHandle.contains(event.getX(), event.getY()))
		    {
		    	resizing=true;
		    	dragging=false;
		    }
		    else if(closeHandle.contains(event.getX(), event.getY()))
		    {
		    	// Hides the view without changing dragging or resizing, which the last ACTION_UP
		    	// already cleared.
		    	setVisibility(View.INVISIBLE);
		    }
		    else
		    {
		    	dragging=true;
		    	resizing=false;
		    }
		    break;
		  case MotionEvent.ACTION_UP:
			  {
			  // Saved per orientation so portrait and landscape keep separate geometry.
			  boolean isPortrait=gpsManager.isPortrait();
			  if(dragging)
			  {	
				  SpeedometerSettings.setSpeedViewX(layoutParams.x, isPortrait);
				  SpeedometerSettings.setSpeedViewY(layoutParams.y, isPortrait);					
			  }			  
			  else if(resizing)
			  {	
				  SpeedometerSettings.setSpeedViewWidth(layoutParams.width, isPortrait);
				  SpeedometerSettings.setSpeedViewHeight(layoutParams.height, isPortrait);				 
			  }	
			  dragging=false;
			  resizing=false;		  
		  }
		    break;
		  case MotionEvent.ACTION_MOVE:
			  if(dragging)
			  {
			    int deltaX = (int)(event.getRawX() - lastTouchX);
			    int deltaY = (int)(event.getRawY() - lastTouchY);
			    // A squared distance above 10, about 3.2 px, filters jitter; the last touch point
			    // moves only when a step is applied, so small moves add up.
			    if((deltaX*deltaX+deltaY*deltaY)>10)
			    {
			    	layoutParams.x += deltaX;
				    layoutParams.y += deltaY;
				
				    windowManager.updateViewLayout(this, layoutParams);
				    lastTouchX = event.getRawX();
				    lastTouchY = event.getRawY();
			    }			    
			  }
			  else if(resizing)
			  {
			    int deltaX = (int)(event.getRawX() - lastTouchX);
			    int deltaY = (int)(event.getRawY() - lastTouchY);
			    if((deltaX*deltaX+deltaY*deltaY)>10)
			    {
			    	// Each side is held at minSize or more, and the text is refit after every
			    	// applied step.
			    	layoutParams.width = Math.max((int)minSize, layoutParams.width + deltaX);
				    layoutParams.height = Math.max((int)minSize, layoutParams.height + deltaY);
				
				    windowManager.updateViewLayout(this, layoutParams);
				    lastTouchX = event.getRawX();
				    lastTouchY = event.getRawY();
				    updateSize(layoutParams.width,layoutParams.height);
			    }
			    
			  }

		    	
		    break;
		}
		return true;
	  }
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) 
	{
	}

}
