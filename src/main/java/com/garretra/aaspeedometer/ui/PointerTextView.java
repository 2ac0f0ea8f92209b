/*
 * Text view that paints a white rounded outline inside its bounds, with a small pointer triangle
 * hanging from the middle of the bottom edge. All the outline's insets come from the left padding.
 * backgroundColor, set through setBackgroundColor, is used only to paint over the triangle's top
 * side.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public class PointerTextView extends TextView {

    protected int backgroundColor;

    protected Paint paint;
    
    protected RectF bounds = new RectF();
 

    public PointerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

		initPaint(context);
      
    }
    
    
    public PointerTextView(Context context, AbsoluteLayout.LayoutParams layoutParams, ComponentData componentData, boolean designMode) {
        super(context);
        
        initPaint(context);

    }
    
    

    protected void initPaint(Context context) {
    	paint =new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG);

         paint.setStrokeWidth(1);
         paint.setStyle(Paint.Style.FILL);
    }
    
    /**
     * @return the backgroundColor
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);       
      
        int width = this.getWidth();
        int height = this.getHeight();
        
        // Half the left padding sets the insets. 20 px of padding gives 10 px at the sides and 20
        // px at top and bottom, so a 200×100 view gets an outline from (10, 20) to (190, 80).
        int leftPadding = this.getPaddingLeft() / 2;
        
        
    	paint.setStyle(Paint.Style.STROKE);
    	
    	paint.setStrokeWidth(2);
    	paint.setColor(Color.WHITE);
    	
    	bounds.left = leftPadding;
    	bounds.top = 2*leftPadding;
    	bounds.right = width - leftPadding;
    	bounds.bottom = height - 2*leftPadding;
    	canvas.drawRoundRect(bounds, 10, 10, paint);
    	
    	// pointer triangle below the bottom edge, its top side drawn in the background color
    	float triangleWidth = (float)(2*leftPadding / Math.sqrt(3f));
    	float deltaX = bounds.left + bounds.width() /2 - triangleWidth/2;
    	
    	canvas.drawLine(deltaX, bounds.bottom, deltaX+triangleWidth/2, bounds.bottom + triangleWidth, paint);
    	canvas.drawLine(deltaX+triangleWidth, bounds.bottom,  deltaX+triangleWidth/2, bounds.bottom + triangleWidth, paint);    	
    	// Drawing the base in the background color covers that stretch of the outline, so the box
    	// opens into the pointer.
    	paint.setColor(this.backgroundColor);
    	canvas.drawLine(deltaX+triangleWidth, bounds.bottom,  deltaX, bounds.bottom , paint);
		
    }
    
    /**
     * Does not call super, so the view's own background is left alone; the color only takes effect
     * through onDraw.
     */
    @Override
    public void setBackgroundColor(int color) {
    	
    	this.backgroundColor = color;
    	invalidate();
    }
}
