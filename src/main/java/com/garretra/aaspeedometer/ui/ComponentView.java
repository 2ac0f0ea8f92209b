/*
 * Draws one line of text scaled to fill its box over a flat background color, and in design mode
 * lets the user drag or resize the box on an AbsoluteLayout by touch. The text size is worked out
 * from the sample string calcSizeText by fitTextToBounds, which runs on size change, on typeface
 * change, on refreshTextSize and on the first draw; onDraw then draws the current text at that
 * size, plus the resize handle and border. A touch gesture is classed as a drag or a resize on its
 * first move of at least AppConfig.gridStep pixels, depending on whether it began inside the
 * handle rectangle. The change is snapped to gridStep multiples, written into the shared layout
 * params and componentData, and reported to the listener. In this class the handle rectangle is
 * filled only while drawing in design mode, so hit-testing relies on an earlier draw.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;

public class ComponentView extends View {
    protected float touchStartX;
    protected float touchStartY;
    protected int viewWidth;
    protected int viewHeight;
    protected float textSize;
    protected Paint paint;
    protected int index;
    protected String title;
    protected int textColor = Color.WHITE;
    /**
     * text is what gets drawn, while calcSizeText is the sample that fitTextToBounds measures, so
     * changing text alone never changes the font size.
     */
    protected String text = "500";
    protected String calcSizeText = "500";
    /**
     * False until the first onDraw fits the text; initPaint clears it so the next draw refits.
     */
    protected boolean textSized = false;
    protected boolean dragging = false;
    /**
     * Handle rectangle in view coordinates, set by drawResizeHandle and hit-tested on ACTION_DOWN.
     */
    protected RectF bounds = new RectF();
    protected boolean resizing = false;
    /**
     * Given in dp here and converted to pixels once in initPaint; strokeWidth is converted the
     * same way.
     */
    protected int handleSize = 25;
    /**
     * minSize is the lower clamp, in pixels, for width and height during a resize.
     */
    protected float minSize = 20, maxSize = 300;
    protected boolean designMode = false;
    protected ComponentData componentData;
    protected AbsoluteLayout.LayoutParams params;
    protected int strokeWidth = 2;
    protected int borderColor = Color.WHITE;
    protected ComponentViewListener componentViewListener;
    protected Typeface typeface = Typeface.DEFAULT;
    protected int backgroundColor = Color.TRANSPARENT;
    protected boolean enableResize = true;
    /**
     * moveDecided locks the drag-or-resize choice for the rest of a gesture; startedOnHandle
     * records whether ACTION_DOWN landed in the handle.
     */
    protected boolean moveDecided = false;
    protected boolean startedOnHandle = false;

    public ComponentView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ComponentView(Context context, final AbsoluteLayout.LayoutParams params, final ComponentData componentData, boolean designMode) {
        super(context);
        this.params = params;
        this.designMode = designMode;
        this.componentData = componentData;
        initPaint(context);
    }

    /**
     * With EXACTLY the spec size is used as is; otherwise the full display width is used, capped
     * by the spec under AT_MOST. For example, a 1080 px display with AT_MOST 400 gives 400, and
     * UNSPECIFIED gives 1080.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            result = display.getWidth();  // deprecated
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Same rule as measureWidth, applied to the display height.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            result = display.getHeight();  // deprecated
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Call after setCalcSizeText, which does not refit on its own.
     */
    public void refreshTextSize() {
        fitTextToBounds(viewWidth, viewHeight);
    }

    /**
     * Starts from the paint's current size, shrinks in 1 px steps until the sample fits both
     * dimensions or the size drops below 2, then grows while the sample is strictly smaller in
     * both. The grow loop stops one step past a fit, on the first size that reaches the width or
     * the height, and the 5% cut brings it back inside: a stop at 41 yields 38.95. With a zero
     * width or height, the shrink loop ends at 1 and the grow loop never runs, so the result is
     * the 1f floor. The final size is left in textSize only; onDraw applies it to the paint.
     */
    protected void fitTextToBounds(int width, int height) {
        paint.setTypeface(typeface);
        textSize = paint.getTextSize();
        TextBounds tb = DrawingHelper.measureTextBounds(calcSizeText, paint);
        while ((tb.getWidth() > width || tb.getHeight() > height) && textSize >= 2f) {
            textSize -= 1f;
            paint.setTextSize(textSize);
            tb = DrawingHelper.measureTextBounds(calcSizeText, paint);
        }
        while (tb.getWidth() < width && tb.getHeight() < height) {
            textSize += 1;
            paint.setTextSize(textSize);
            tb = DrawingHelper.measureTextBounds(calcSizeText, paint);
        }
        textSize *= .95f;
        textSize = Math.max(textSize, 1f);
    }

    protected void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);
        textSized = false;
        // Converts the dp defaults to pixels for this screen's density.
        handleSize = (int) DrawingHelper.dpToPx(handleSize, context);
        strokeWidth = (int) DrawingHelper.dpToPx(strokeWidth, context);
    }

    /**
     * Uses params.width and params.height, not the measured view size, so the handle follows
     * whatever size the touch code last wrote into params.
     */
    protected void drawResizeHandle(final Canvas canvas) {
        if (params == null) return;
        if (!designMode) return;
        paint.setStyle(Paint.Style.FILL);
        // draw handle
        paint.setColor(borderColor);
        // Square of side handleSize at the bottom-right corner; it is drawn as three diagonals
        // starting at 0, one third and two thirds along the right and bottom edges.
        bounds.top = params.height - handleSize;
        bounds.left = params.width - handleSize;
        bounds.right = params.width;
        bounds.bottom = params.height;
        // Switching to STROKE here also makes the border below an outline instead of a filled
        // rectangle.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(bounds.right, bounds.top, bounds.left, bounds.bottom, paint);
        canvas.drawLine(bounds.right, bounds.top + handleSize * .33f, bounds.left + handleSize * .33f, bounds.bottom, paint);
        canvas.drawLine(bounds.right, bounds.top + handleSize * .66f, bounds.left + handleSize * .66f, bounds.bottom, paint);
        // draw border
        paint.setColor(borderColor);
        canvas.drawRect(0, 0, params.width, params.height, paint);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public String getCalcSizeText() {
        return calcSizeText;
    }

    public ComponentViewListener getComponentViewListener() {
        return componentViewListener;
    }

    public int getIndex() {
        return index;
    }

    public AbsoluteLayout.LayoutParams getParams() {
        return params;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public Typeface getTypeFace() {
        return typeface;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cached so that fitTextToBounds and later refits use the size actually laid out.
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Draw the background
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        // Paints the whole canvas in backgroundColor instead of using View's own background, which
        // the overridden setBackgroundColor bypasses.
        canvas.drawColor(backgroundColor);
        // Draw the text
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        if (!textSized) {
            fitTextToBounds(viewWidth, viewHeight);
            textSized = true;
        }
        paint.setTextSize(textSize);
        TextBounds tb = DrawingHelper.measureTextBounds(text, paint);
        // Baseline placed so the measured text height sits centered vertically: with a height of
        // 100 and a text height of 60, yPos = 100 - 20 = 80. Integer division drops a half pixel
        // on odd differences.
        int yPos = viewHeight - (viewHeight - tb.getHeight()) / 2;
        // Drawn from x = 0, so horizontal placement depends on the paint's alignment.
        canvas.drawText(text, 0, yPos, paint);
        drawResizeHandle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Every layout size change, including those caused by resizing in design mode, refits the
        // font before redrawing.
        fitTextToBounds(w, h);
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without params or outside design mode, touches go to the normal View handling and
        // nothing moves.
        if (params == null) return super.onTouchEvent(event);
        if (!designMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used because the view itself moves while dragging,
                // which would shift any view-local coordinates.
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                // A gesture that begins on the handle resizes, even once the finger has left it.
                startedOnHandle = bounds.contains(event.getX(), event.getY());
                resizing = false;
                dragging = false;
                moveDecided = false;
                break;
            }
            // A gesture that never passed the gridStep threshold counts as a tap and selects this
            // component.
            case MotionEvent.ACTION_UP:
                if (!dragging && !resizing) {
                    if (componentViewListener != null) componentViewListener.onComponentSelected(index);
                }
                dragging = false;
                resizing = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // decide if it's moving or resizing
                if (!moveDecided) {
                    int xDist = (int) (event.getRawX() - touchStartX);
                    int yDist = (int) (event.getRawY() - touchStartY);
                    // Either axis reaching gridStep settles the gesture type; until then, moves
                    // are ignored.
                    if (Math.abs(xDist) >= AppConfig.gridStep || Math.abs(yDist) >= AppConfig.gridStep) {
                        if (startedOnHandle) {
                            resizing = true;
                            dragging = false;
                        } else {
                            dragging = true;
                            resizing = false;
                        }
                        // With resizing disabled, a gesture that starts on the handle leaves both
                        // flags false and does nothing.
                        if (!enableResize) resizing = false;
                        moveDecided = true;
                    }
                }

                // movement is snapped to multiples of AppConfig.gridStep
                if (dragging) {
                    int xDist = (int) (event.getRawX() - touchStartX);
                    int yDist = (int) (event.getRawY() - touchStartY);
                    if (Math.abs(xDist) < AppConfig.gridStep && Math.abs(yDist) < AppConfig.gridStep)
                        break;
                    // Integer division truncates toward zero, so with gridStep 10 and xDist 27 the
                    // view moves 20. The start point is then reset to the current position, so the
                    // leftover 7 px is not carried over, and an axis under gridStep contributes 0.
                    params.x += xDist / AppConfig.gridStep * AppConfig.gridStep;
                    params.y += yDist / AppConfig.gridStep * AppConfig.gridStep;
                    if (componentData != null) {
                        componentData.setX(params.x);
                        componentData.setY(params.y);
                    }
                    // Reapplying the mutated params is what makes the parent lay the view out at
                    // its new position.
                    this.setLayoutParams(params);
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    if (componentViewListener != null) {
                        componentViewListener.onComponentMoved(index, xDist / AppConfig.gridStep * AppConfig.gridStep, yDist / AppConfig.gridStep * AppConfig.gridStep);
                    }
                    break;
                }

                if (resizing) {
                    int xDist = (int) (event.getRawX() - touchStartX);
                    int yDist = (int) (event.getRawY() - touchStartY);
                    if (Math.abs(xDist) < AppConfig.gridStep && Math.abs(yDist) < AppConfig.gridStep)
                        break;
                    // Both sides are snapped like a drag and clamped to minSize, but the listener
                    // below receives the unclamped snapped deltas.
                    params.width = Math.max((int) minSize, params.width + xDist / AppConfig.gridStep * AppConfig.gridStep);
                    params.height = Math.max((int) minSize, params.height + yDist / AppConfig.gridStep * AppConfig.gridStep);
                    if (componentData != null) {
                        componentData.setWidth(params.width);
                        componentData.setHeight(params.height);
                    }
                    this.setLayoutParams(params);
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    if (componentViewListener != null) {
                        componentViewListener.onComponentResized(index, xDist / AppConfig.gridStep * AppConfig.gridStep, yDist / AppConfig.gridStep * AppConfig.gridStep);
                    }
                }
            }
        }
        // Consuming every design-mode event is what keeps ACTION_MOVE and ACTION_UP coming after
        // ACTION_DOWN.
        return true;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        this.invalidate();
    }

    /**
     * Does not refit; call refreshTextSize afterwards for the new sample to take effect.
     */
    public void setCalcSizeText(String calcSizeText) {
        this.calcSizeText = calcSizeText;
    }

    public void setComponentViewListener(final ComponentViewListener componentViewListener) {
        this.componentViewListener = componentViewListener;
    }

    /**
     * Invalidates so the handle and border appear or disappear on the next draw.
     */
    public void setDesignMode(boolean designMode) {
        this.designMode = designMode;
        this.invalidate();
    }

    public void setEnableResize(boolean enableResize) {
        this.enableResize = enableResize;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Does not call setLayoutParams; the touch code later mutates this same object and applies it.
     */
    public void setParams(AbsoluteLayout.LayoutParams params) {
        this.params = params;
    }

    /**
     * Redraws only on an actual change and keeps the current font size.
     */
    public void setText(String text) {
        if (!this.text.equals(text)) {
            this.text = text;
            this.invalidate();
        }
    }

    public void setTextColor(int color) {
        if (textColor != color) {
            textColor = color;
            this.invalidate();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Refits right away using the last known view size, which is still 0 by 0 before the first
     * layout or draw.
     */
    public void setTypeFace(Typeface typeFace) {
        this.typeface = typeFace;
        fitTextToBounds(viewWidth, viewHeight);
        this.invalidate();
    }
}
