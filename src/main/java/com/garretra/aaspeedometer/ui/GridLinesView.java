/*
 * Drawing happens only while designMode is true, its starting value, so setDesignMode(false)
 * leaves an empty view. The two setters store their value and call invalidate so the next onDraw
 * uses it. onMeasure sizes the view to the display unless the parent fixes the size.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.middletier.utility.DrawingHelper;

/**
 * Design-time overlay: a square grid spaced AppConfig.gridStep pixels apart, framed by a border
 * of borderColor.
 */
public class GridLinesView extends View {
	protected Paint gridPaint;
	
	private int gridColor = 0xffffffff;
	
	private boolean designMode = true;
	
	protected int borderColor = 0xffffffff;
	/**
	 * Holds a dp value here and is converted to pixels once in initPaint; calling initPaint again
	 * would convert the already converted value a second time.
	 */
	protected int borderWidth = 2;

    
    public GridLinesView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	    	
    	initPaint(context);
    }

    /**
     * Uses the spec size for EXACTLY. Otherwise it takes the default display width, capped at the
     * spec size for AT_MOST, so UNSPECIFIED gets the full display width.
     */
    private int measureWidth(int measureSpec) {
    	     int result = 0;
    	     int specMode = MeasureSpec.getMode(measureSpec);
    	     int specSize = MeasureSpec.getSize(measureSpec);
    	   
    	     if (specMode == MeasureSpec.EXACTLY) {
    	       // We were told how big to be
    	       result = specSize;
    	     } else {
    	    	 WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
    	    	 
    	    	 result = wm.getDefaultDisplay().getWidth();
    	    	 
    	       if (specMode == MeasureSpec.AT_MOST) {
    	   
    	           result = Math.min(result, specSize);
    	       } 
    	     }
    	     

        return result;
    }


    /**
     * Same rules as measureWidth, using the display height.
     */
    private int measureHeight(int measureSpec) {
	     int result = 0;
	     int specMode = MeasureSpec.getMode(measureSpec);
	     int specSize = MeasureSpec.getSize(measureSpec);
	   
	     if (specMode == MeasureSpec.EXACTLY) {
	       // We were told how big to be
	       result = specSize;
	     } else {
	    	 WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
	    	 
	    	 result = wm.getDefaultDisplay().getHeight();
	    	 
	       if (specMode == MeasureSpec.AT_MOST) {
	    	   
	           result = Math.min(result, specSize);
	       } 
	     }

        return result;
    }

    protected void initPaint(Context context) {
    	// onDraw resets style, width and color before each use, so these are only starting values.
    	gridPaint =new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG);

         gridPaint.setStrokeWidth(1);
         gridPaint.setStyle(Paint.Style.FILL);
         
         borderWidth = (int)DrawingHelper.dpToPx(borderWidth,context);
    }
    
    /**
     * @return the border color
     */
    public int getBorderColor() {
        return borderColor;
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);       
        
        if (designMode) {
        
	        // Uses the laid-out size rather than the measured one.
	        int width = this.getWidth();
	        int height = this.getHeight();
	        
	        gridPaint.setColor(gridColor);
	        gridPaint.setStyle(Paint.Style.FILL);
	        gridPaint.setStrokeWidth(1);
	        
	        // AppConfig.gridStep must be positive or these loops never end.
	        for (int x=0;x<width; x+=AppConfig.gridStep) {
	        	canvas.drawLine(x, 0, x, height, gridPaint);
	        }
	        
	        for (int y=0;y<height; y+=AppConfig.gridStep) {
	        	canvas.drawLine(0, y, width, y, gridPaint);
	        }
	        
	        // The border stroke is centred on the view edges, so about half of borderWidth falls
	        // outside the view.
	        gridPaint.setStyle(Paint.Style.STROKE);
	        gridPaint.setStrokeWidth(borderWidth);
	        gridPaint.setColor(borderColor);
	        canvas.drawRect(0, 0, width, height, gridPaint);
        }
    }
    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width = measureWidth(widthMeasureSpec);
	    int height = measureHeight(heightMeasureSpec);
	    setMeasuredDimension(width, height);
	}
    
    public void setBorderColor(int color) {
    	this.borderColor = color;
    	
    	invalidate();
    }
    
    /**
     * The new value applies only after the redraw that invalidate schedules.
     */
    public void setDesignMode(boolean designMode) {
    	this.designMode = designMode;
    	
    	invalidate();
    }

    
}
