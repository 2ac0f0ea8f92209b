/*
 * Draws a text label with a crosshair symbol to its left, the symbol's radius taken from half the
 * text height. On the first draw, fitTextToBounds searches for a text size at which the sample
 * "88ft" plus the crosshair's room fits the view, and later draws reuse that size; paint,
 * typeface, textSize, textSized and the colors are inherited from ComponentView.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;

import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;

public class CrosshairLabelView extends ComponentView
{
	private float crosshairStrokeWidth=2;
	public CrosshairLabelView(Context context, AbsoluteLayout.LayoutParams params,ComponentData data,boolean designMode) 
	{
		super(context,params,data,designMode);	
		// Replaces the default of 2 with 3 dp in pixels, so the stroke scales with screen density.
		crosshairStrokeWidth=DrawingHelper.dpToPx(3, context);
	}
	
	@Override
	protected void fitTextToBounds(int width, int height)
	{
		paint.setTypeface(typeface);
		calcSizeText="88ft"; 
		textSize=paint.getTextSize(); 
		TextBounds bounds=DrawingHelper.measureTextBounds(calcSizeText,paint);
		float crosshairRadius=bounds.getHeight()/2;
		// Room needed is text width plus 2.5 crosshair radii, an r/2 gap plus a 2r diameter; e.g.
		// text 40 by 20 gives r 10 and 65 px. Shrinks while too wide or too tall, stopping once
		// the size drops below 2.
		while((bounds.getWidth()+crosshairRadius/2+2*crosshairRadius>width||bounds.getHeight()>height)&&textSize>=2)	
		{						
			textSize--;
			paint.setTextSize(textSize);								
			bounds=DrawingHelper.measureTextBounds(calcSizeText,paint);
			crosshairRadius=bounds.getHeight()/2;
		}
		// Grows while both dimensions are strictly inside, so it stops at the first size that
		// touches or passes a bound; the 5% cut below backs off from it, e.g. 40 becomes 38.
		while(bounds.getWidth()+crosshairRadius/2+2*crosshairRadius<width&&bounds.getHeight()<height)		
		{
			textSize++;
			paint.setTextSize(textSize);								
			bounds=DrawingHelper.measureTextBounds(calcSizeText,paint);
			crosshairRadius=bounds.getHeight()/2;
		}	
		textSize*=0.95f;
		textSize=Math.max(textSize, 1);			
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) 
	{		
		viewWidth=getWidth();
		viewHeight=getHeight();
		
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
		paint.setTextSize(textSize);							
		TextBounds bounds=DrawingHelper.measureTextBounds(text,paint);	
			
		// Half the stroke is taken off so the stroked ends stay within the text height.
		float crosshairRadius=bounds.getHeight()/2-crosshairStrokeWidth/2;				
		// Top margin that centers the text vertically; a view 100 high and text 40 high give
		// margin 30 and baseline 70.
		int height=(viewHeight-bounds.getHeight())/2;
		int textStartY=viewHeight-height;

		// Text starts after 2.5 radii, the same room reserved in fitTextToBounds.
		canvas.drawText(text, crosshairRadius/2+2*crosshairRadius,textStartY , paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(crosshairStrokeWidth);
		
		float crosshairY=crosshairStrokeWidth/2+crosshairRadius+height;			
		float crosshairX=crosshairStrokeWidth/2+crosshairRadius;
		// Four ticks span 0.75r to r, a ring sits at 0.75r and a filled dot at 0.4r.
		float crosshairInnerRadius=crosshairRadius*0.75f;		
		
		canvas.drawLine(crosshairX, crosshairY-crosshairInnerRadius, crosshairX, crosshairY-crosshairRadius, paint);
		canvas.drawLine(crosshairX, crosshairY+crosshairInnerRadius, crosshairX, crosshairY+crosshairRadius, paint);
		canvas.drawLine(crosshairX+crosshairInnerRadius, crosshairY, crosshairX+crosshairRadius, crosshairY, paint);
		canvas.drawLine(crosshairX-crosshairInnerRadius, crosshairY, crosshairX-crosshairRadius, crosshairY, paint);
		canvas.drawCircle(crosshairX, crosshairY, crosshairInnerRadius, paint);
		paint.setStyle(Paint.Style.FILL);			
		paint.setStrokeWidth(1);
		canvas.drawCircle(crosshairX, crosshairY, crosshairRadius*0.4f, paint);
		drawResizeHandle(canvas);
	}
}
