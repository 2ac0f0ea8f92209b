/*
 * Draws its text in the component's color with a smaller unit string right after it on the same
 * baseline. On the first draw fitTextToBounds finds a size at which the sample "888", a gap and
 * the sample unit "mph/" fit the view, with the unit held at 0.2 of the main size; later draws
 * reuse that size.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;

import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;

public class UnitView extends ComponentView
{
	private String unit="mph";
	private int unitSize=10;
	/**
	 * Unit size is (int)(0.2 × text size), recomputed at every sizing step; text size 50 gives
	 * unit 10 and a 5 px gap.
	 */
	private double unitScale=0.2;

	public UnitView(Context context, AbsoluteLayout.LayoutParams params,
			ComponentData data, boolean designMode)
	{
		super(context, params, data, designMode);
	}
	
	@Override
	protected void fitTextToBounds(int width, int height)
	{
		paint.setTypeface(typeface);
		calcSizeText="888"; 
		textSize=paint.getTextSize(); 
		TextBounds bounds=DrawingHelper.measureTextBounds(calcSizeText,paint);
		
		unitSize=(int)(unitScale*textSize);
		paint.setTextSize(unitSize);
		// The fixed sample "mph/" sets the unit's room whatever the current unit string is.
		TextBounds unitBounds=DrawingHelper.measureTextBounds("mph/",paint);
		while((bounds.getWidth()+unitSize/2+unitBounds.getWidth()>width||bounds.getHeight()>height)&&textSize>=2)	
		{						
			textSize--;
			paint.setTextSize(textSize);								
			bounds=DrawingHelper.measureTextBounds(calcSizeText,paint);			
			unitSize=(int)(unitScale*textSize);
			paint.setTextSize(unitSize);
			unitBounds=DrawingHelper.measureTextBounds("mph/",paint);
		}
		// Stops at the first size that meets or passes a bound; the 5% cut then backs off, e.g. 60
		// becomes 57 and the unit 11.
		while(bounds.getWidth()+unitSize/2+unitBounds.getWidth()<width&&bounds.getHeight()<height)		
		{
			textSize++;
			paint.setTextSize(textSize);								
			bounds=DrawingHelper.measureTextBounds(calcSizeText,paint);
			unitSize=(int)(unitScale*textSize);
			paint.setTextSize(unitSize);
			unitBounds=DrawingHelper.measureTextBounds("mph/",paint);
		}	
		textSize*=0.95f;
		textSize=Math.max(textSize, 1);	
		unitSize=(int)(unitScale*textSize);
	}
	
	
	public String getUnit()
	{
		return unit;
	}

	public int getUnitSize()
	{
		return unitSize;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{		
		int viewWidth=getWidth();
		int viewHeight=getHeight();
		
		paint.setStyle(Paint.Style.FILL);			
		paint.setStrokeWidth(1);			
		canvas.drawColor(backgroundColor);
		paint.setColor(textColor);			
		paint.setTypeface(typeface);
		if(!textSized)
		{
			fitTextToBounds(viewWidth, viewHeight);	
			textSized=true;
		}	
		// fitTextToBounds leaves the paint at the unit size, so the main size is set again here.
		paint.setTextSize(textSize);							
		TextBounds bounds=DrawingHelper.measureTextBounds(text,paint);			
		
		int height=(viewHeight-bounds.getHeight())/2;
		int textStartY=viewHeight-height;
			
		canvas.drawText(text, 0, textStartY , paint);
	
		paint.setTextSize(unitSize);
		// The unit starts after the measured width of the actual text plus half the unit size.
		canvas.drawText(unit, bounds.getWidth()+unitSize/2, textStartY , paint);
		paint.setTextSize(textSize);
		drawResizeHandle(canvas);
	}
	
	public void setUnit(String unit)
	{
		if(!this.unit.equals(unit))
		{
			this.unit = unit;
			invalidate();
		}
	}
	
	/**
	 * Does not redraw, and the next fitTextToBounds overwrites it from textSize.
	 */
	public void setUnitSize(int unitSize)
	{			
		this.unitSize = unitSize;		
	}
}
