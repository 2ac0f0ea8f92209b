/*
 * Draws one filled, anti-aliased circle in a settable color, centered and as large as the smaller
 * side allows. onMeasure sizes the view from the measure specs and falls back to the default
 * display's width or height when the parent does not fix the size. setColor stores the color and
 * invalidates, so onDraw repaints with it.
 */
package com.garretra.middletier.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DotView extends View
{

    /**
     * Starts at 0, a fully transparent ARGB value, so nothing shows until setColor is called.
     */
    private int color;
    private Paint paint;

    public DotView ( Context context )
    {
        super ( context );
        initPaint ();
    }

    public DotView ( Context context, AttributeSet attrs )
    {

        super ( context, attrs );
        initPaint ();

    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the display width at the spec size, and UNSPECIFIED
     * takes the full display width; a 1080-pixel display under AT_MOST 300 yields 300.
     */
    private int measureWidth ( int widthMeasureSpec )
    {
        int result = 0;
        int specMode = MeasureSpec.getMode ( widthMeasureSpec );
        int specSize = MeasureSpec.getSize ( widthMeasureSpec );
        if (specMode == MeasureSpec.EXACTLY)
        {
            result = specSize;
        }
        else
        {
            Display display = ((WindowManager)getContext ().getSystemService ( Context.WINDOW_SERVICE ))
                    .getDefaultDisplay ();
            int width = display.getWidth ();
            result = width;
            if (specMode == MeasureSpec.AT_MOST)
            {
                result = Math.min ( width, specSize );
            }
        }

        return result;
    }

    private void initPaint ()
    {
        paint = new Paint ( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG );
        paint.setStrokeWidth ( 1 );
        paint.setStyle ( Paint.Style.FILL );
    }

    /**
     * Same rules as measureWidth, applied to the display height.
     */
    private int measureHeight ( int heightMeasureSpec )
    {
        int result = 0;
        int specMode = MeasureSpec.getMode ( heightMeasureSpec );
        int specSize = MeasureSpec.getSize ( heightMeasureSpec );
        if (specMode == MeasureSpec.EXACTLY)
        {
            result = specSize;
        }
        else
        {
            Display display = ((WindowManager)getContext ().getSystemService ( Context.WINDOW_SERVICE ))
                    .getDefaultDisplay ();
            int height = display.getHeight ();
            result = height;
            if (specMode == MeasureSpec.AT_MOST)
            {
                result = Math.min ( height, specSize );
            }
        }
        return result;
    }

    public int getColor ()
    {
        return color;
    }

    @Override
    protected void onDetachedFromWindow ()
    {
        super.onDetachedFromWindow ();

    }

    @Override
    protected void onDraw ( Canvas canvas )
    {
        int width = this.getWidth ();
        int height = this.getHeight ();
        // Holds the smaller side, used as the diameter: a 200 by 120 view draws a circle of radius
        // 60 centered at (100, 60).
        int radius = Math.min ( width, height );

        paint.setColor ( color );
        canvas.drawCircle ( width / 2, height / 2, radius / 2, paint );
    }

    @Override
    protected void onMeasure ( int widthMeasureSpec, int heightMeasureSpec )
    {
        setMeasuredDimension ( measureWidth ( widthMeasureSpec ),
                measureHeight ( heightMeasureSpec ) );

    }

    public void setColor ( int color )
    {
        this.color = color;
        // invalidate schedules a redraw so the new color appears without any other change.
        this.invalidate ();

    }

}
