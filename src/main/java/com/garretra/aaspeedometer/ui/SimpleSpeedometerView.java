/*
 * Draws a single-screen speedometer: a large centred speed readout with its unit, an odometer and
 * elapsed-time block, and a heading triangle, all laid out in a fixed logical space that is scaled
 * to the view. onDraw picks drawPortrait or drawLandscape on each frame using the inherited
 * isLandscape check. Both paths first set the canvas matrix, then call updateFromGps, and only
 * then read speedGauge and odometerGauge. The paint, matrix, gauges, padding and text-size fields
 * are inherited and shared by both paths.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.TimeFormat;

public class SimpleSpeedometerView extends SpeedometerView {

	private String distanceLabel;

	public SimpleSpeedometerView(Context context) {
		super(context);
		initResources();
	}

	public SimpleSpeedometerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	/**
	 * Called from both constructors, so the view is set up the same way whether it is built in
	 * code or from XML.
	 */
	private void initResources(){
		Resources resources = getResources();
		distanceLabel = resources.getString(StringIds.distanceLabel2);

		// Anti-aliasing, bitmap filtering and dithering are set once on the shared paint; the draw
		// methods here change only its size, style, colour, stroke width and typeface.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		// The background colour is read from settings only here; each frame reapplies this stored
		// value with setBackgroundColor.
		backgroundColor = SpeedometerSettings.getSpeedometerBackgroundColor();
	}

	private void drawPortrait(Canvas canvas){
		// Layout numbers assume a 480-unit-wide space; for example a 720-pixel-wide view gives a
		// ratio of 1.5, so the 300 text size below renders at 450 pixels.
		float viewRatio = (float)viewWidth/480;

		if(isHudMode()){
			// Mirroring on x, shifting right by the view width to bring the image back on screen,
			// then turning half a turn about the centre together flip the picture top to bottom
			// while keeping the scale.
			matrix.setScale(-viewRatio, viewRatio);
			matrix.postTranslate(viewWidth, 0);
			matrix.postRotate(180f, viewWidth/2, viewHeight/2);
		}else{
			matrix.setScale(viewRatio, viewRatio);
		}
		canvas.concat(matrix);

		setBackgroundColor(backgroundColor);

		// Gauges are refreshed after the matrix is set and before any value is read, so this frame
		// shows the latest reading.
		updateFromGps();

		String text = "";
		// Below 10 the speed keeps its fraction unless whole numbers are chosen; from 10 up it is
		// always whole, so 7.4 goes through formatDouble and 12.6 through toIntString.
		if(speedGauge.getValue()<10){
			if(SpeedometerSettings.isSpeedWholeNumber()){
				text = TimeFormat.toIntString(speedGauge.getValue());//convert value
			}else{
				text = TimeFormat.formatDouble(speedGauge.getValue());
			}
		}else{
			text = TimeFormat.toIntString(speedGauge.getValue());
		}
		textPadding = 5;
		//draw speed and units
		String unit = (speedGauge.getLabel());
		paint.setTextSize(300);
		// Bounds come from the maskDigits form of the text while the plain text is drawn, so
		// centring uses the masked string's width.
		TextBounds textBounds = DrawingHelper.measureText(TimeFormat.maskDigits(text), paint);
		float speedTextHeight = textBounds.getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setColor(speedGauge.getColor());
		Typeface originalFont = paint.getTypeface();
		paint.setTypeface(digitalTypeface);
		// 240 is half of the 480-unit width, so the readout is centred, and a baseline of 20 plus
		// the text height puts its top about 20 units down.
		float drawX = 240f-textBounds.getWidth()/2f;
		float drawY = 20+textBounds.getHeight();
		DrawingHelper.drawColoredText(drawX, drawY, text, paint, canvas, speedGauge.getColor(), backgroundColor);
		paint.setTextSize(25);
		paint.setTypeface(originalFont);

		textBounds = DrawingHelper.measureText(unit, paint);
		float unitTextWidth = textBounds.getWidth();
		float unitTextHeight = textBounds.getHeight();
		// The unit is centred under the speed with its baseline one unit-text height lower; drawY
		// then moves to that baseline so the blocks below start beneath it.
		canvas.drawText(unit,240f-textBounds.getWidth()/2, drawY+unitTextHeight, paint);
		drawY = drawY+unitTextHeight;

		paint.setColor(Color.WHITE);
		// These text sizes are overwritten on every draw, and portrait and landscape each set
		// their own values.
		labelTextSize = 25;
		unitTextSize = 25;
		valueTextSize = 120;
		// unit setting 3 shows the odometer as a whole number
		if(SpeedometerSettings.getUnit()!=3){
			if(SpeedometerSettings.isSpeedWholeNumber()){
				text = TimeFormat.toIntString(odometerGauge.getValue());//convert value
			}else{
				text = TimeFormat.truncateString(odometerGauge.getValue(),4);
			}
		}else{
			text = ""+(int)odometerGauge.getValue();
		}
		unit = (odometerGauge.getLabel());
		// This call at the origin is used only for its returned Point, whose y becomes the
		// odometer block height; the call with true then places the odometer at (20, drawY).
		Point point = DrawingHelper.drawMultilineTextWithColor("",TimeFormat.maskDigits(text),unit,paint,canvas,0,0,originalFont ,digitalTypeface,textPadding,false, labelTextSize,valueTextSize,unitTextSize,textColor);
		float odometerHeight = point.y;

		DrawingHelper.drawMultilineTextWithColor("",text,unit,paint,canvas,20,drawY,originalFont ,digitalTypeface,textPadding,true, labelTextSize,valueTextSize,unitTextSize,textColor);
		text = TimeFormat.formatDuration(elapsedTime);
		point = DrawingHelper.drawMultilineTextWithColor("",text,"",paint,canvas,20,drawY,originalFont ,digitalTypeface,textPadding,false, labelTextSize,valueTextSize,unitTextSize,textColor);

		// The elapsed time uses the same left column, one odometer height plus padding lower, so
		// the two blocks stack.
		DrawingHelper.drawMultilineTextWithColor("",text,"",paint,canvas,20, drawY+odometerHeight+textPadding,originalFont ,digitalTypeface,textPadding,true, labelTextSize,valueTextSize,unitTextSize,textColor);


		if(gpsEnabled&&hasFix){
			paint.setColor(0x882ecc64);
			// A compass bearing becomes a math angle in radians: bearing 0 gives PI/2 and bearing
			// 90 gives 0. The centre is given in logical units because the canvas is already
			// scaled by viewRatio.
			DrawingHelper.drawTriangle(getWidth()/viewRatio/2, getHeight()/viewRatio/2, (90-GPSManager.getInstance().getBearing())*(float)Math.PI/180, 150, 40, paint, canvas);
		}

		// With GPS off the triangle is drawn at a fixed PI/2, the same as bearing 0; with GPS on
		// but no fix, neither branch draws it.
		if(!gpsEnabled){
			paint.setColor(0x882ecc64);
			DrawingHelper.drawTriangle(getWidth()/viewRatio/2, getHeight()/viewRatio/2,(float)Math.PI/2, 150, 40, paint, canvas);
		}

		// The pause overlay is drawn after everything else, and the typeface found at the start is
		// then put back on the shared paint.
		drawPausedOverlay(canvas, paint);
		paint.setTypeface(originalFont);
	}

	private void drawLandscape(Canvas canvas){
		// Landscape scales by height instead, giving a 480-unit-tall space of varying width; for
		// example 1920 by 1080 gives a ratio of 2.25 and a logical width of about 853.
		float viewRatio = (float)getHeight()/480;

		if(isHudMode()){
			matrix.setScale(-viewRatio, viewRatio);
			// viewWidth here is still the inherited field, because the local of the same name is
			// declared further down and shadows it only from that point on.
			matrix.postTranslate(viewWidth, 0);
			matrix.postRotate(180f, getWidth()/2, getHeight()/2);
		}else{
			matrix.setScale(viewRatio, viewRatio);
		}
		canvas.concat(matrix);

		setBackgroundColor(backgroundColor);

		updateFromGps();
		
		String text = "";
		if(speedGauge.getValue()<10){
			if(SpeedometerSettings.isSpeedWholeNumber()){
				text = TimeFormat.toIntString(speedGauge.getValue());//convert value
			}else{
				text = TimeFormat.formatDouble(speedGauge.getValue());
			}
		}else{
			text = TimeFormat.toIntString(speedGauge.getValue());
		}
		// Logical size after scaling; the speed is centred horizontally on this width and sits 70
		// units above vertical centre.
		float viewWidth = getWidth()/viewRatio;
		float viewHeight = getHeight()/viewRatio;
		textPadding = 10;
		//draw speed and units
		String unit = (speedGauge.getLabel());
		paint.setTextSize(500);
		TextBounds textBounds = DrawingHelper.measureText(TimeFormat.maskDigits(text), paint);
		float speedTextHeight = textBounds.getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setColor(speedGauge.getColor());
		Typeface originalFont = paint.getTypeface();
		paint.setTypeface(digitalTypeface);
		float drawX = viewWidth/2-textBounds.getWidth()/2f;
		float drawY = viewHeight/2+textBounds.getHeight()/2f-70;
		DrawingHelper.drawColoredText(drawX, drawY, text, paint, canvas, speedGauge.getColor(), backgroundColor);
		paint.setTextSize(35);
		paint.setTypeface(originalFont);

		textBounds = DrawingHelper.measureText(unit, paint);
		float unitTextWidth = textBounds.getWidth();
		float unitTextHeight = textBounds.getHeight();
		canvas.drawText(unit,viewWidth/2-textBounds.getWidth()/2, drawY+unitTextHeight, paint);

		paint.setColor(Color.WHITE);
		labelTextSize = 15;
		unitTextSize = 15;
		valueTextSize = 70;
		// unit setting 3 shows the odometer as a whole number
		if(SpeedometerSettings.getUnit()!=3){
			if(SpeedometerSettings.isSpeedWholeNumber()){
				text = TimeFormat.toIntString(odometerGauge.getValue());//convert value
			}else{
				text = TimeFormat.truncateString(odometerGauge.getValue(),4);
			}
		}else{
			text = ""+(int)odometerGauge.getValue();
		}
		unit = (odometerGauge.getLabel());
		Point point = DrawingHelper.drawMultilineTextWithColor("",TimeFormat.maskDigits(text),unit,paint,canvas,0,0,originalFont ,digitalTypeface,textPadding,false, labelTextSize,valueTextSize,unitTextSize,textColor);
		float odometerHeight = point.y;
		// The odometer sits 20 units in from the bottom-left. The time sits right-aligned by its
		// width, timeWidth. Both use odometerHeight, so they share one row.
		DrawingHelper.drawMultilineTextWithColor("",text,unit,paint,canvas,20,viewHeight-20-odometerHeight,originalFont ,digitalTypeface,textPadding,true, labelTextSize,valueTextSize,unitTextSize,textColor);

		text = TimeFormat.formatDuration(elapsedTime);
		point = DrawingHelper.drawMultilineTextWithColor("",text,"",paint,canvas, 0,0,originalFont ,digitalTypeface,textPadding,false, labelTextSize,valueTextSize,unitTextSize,textColor);
		// For example, a logical width of 853 and a time 150 wide put the time's left edge at 683.
		float timeWidth = point.x;
		DrawingHelper.drawMultilineTextWithColor("",text,"",paint,canvas,viewWidth-20-timeWidth, viewHeight-20-odometerHeight,originalFont ,digitalTypeface,textPadding,true, labelTextSize,valueTextSize,unitTextSize,textColor);

		if(gpsEnabled&&hasFix){
			paint.setColor(0x882ecc64);
			// Same heading math as portrait, with 180 and 50 in place of portrait's 150 and 40.
			DrawingHelper.drawTriangle(getWidth()/viewRatio/2, getHeight()/viewRatio/2, (90-GPSManager.getInstance().getBearing())*(float)Math.PI/180, 180, 50, paint, canvas);
		}

		if(!gpsEnabled){
			paint.setColor(0x882ecc64);
			DrawingHelper.drawTriangle(getWidth()/viewRatio/2, getHeight()/viewRatio/2,(float)Math.PI/2, 180, 50, paint, canvas);
		}

		drawPausedOverlay(canvas, paint);
		paint.setTypeface(originalFont);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// GPS counts as enabled only when the GPSManager instance exists and reports running; this
		// is recomputed every frame before either layout reads gpsEnabled.
		if(GPSManager.getInstance()!=null && GPSManager.getInstance().isRunning()){
			gpsEnabled = true;
		}else{
			gpsEnabled = false;
		}

		// portraitMode records which layout drew last, and each branch changes it only when the
		// orientation has switched.
		if(!isLandscape()){
			if(!portraitMode){
				portraitMode = true;
			}
			// A NullPointerException thrown while drawing is caught and dropped, so the rest of
			// that frame is simply not drawn.
			try{
				drawPortrait(canvas);
			}catch(NullPointerException e){
				//Do nothing
			}
		}else{
			if(portraitMode){
				portraitMode = false;
			}
			try{
				drawLandscape(canvas);
			}catch(NullPointerException e){
				//Do nothing
			}
		}
		
	}
}
