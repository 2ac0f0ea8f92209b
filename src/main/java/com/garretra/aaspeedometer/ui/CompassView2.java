/*
 * Draws a round speedometer dial over one of five tinted ring bitmaps. On top of the bitmap come
 * compass letters turned against the GPS bearing and a tick-and-number scale that turns so the
 * current speed's mark lands at the top. Fixed readouts for speed, unit, maximum speed, odometer
 * and elapsed time are drawn over the dial. onDraw is the only drawing entry point: it reloads the
 * bitmap when the requested image index differs from the loaded one, then hands the canvas to
 * drawLandscape or drawPortrait, which repeat the same drawing steps but size and place things
 * differently. nextImage and previousImage only change the requested index and invalidate, so the
 * bitmap swap and the saved setting happen on the next draw. One Paint, paint2, is reused for
 * every element, so each step sets the color, size, style and stroke it needs before drawing.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.DrawableResources;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.TextBounds;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.FontCache;
import com.garretra.middletier.utility.TimeFormat;

public class CompassView2 extends SpeedometerView {
	/**
	 * Size of the dial bitmap in its own pixels; the defaults are replaced by the loaded bitmap's
	 * real size on each draw, and after canvas.scale every coordinate in the draw methods is given
	 * in these units.
	 */
	private float bitmapWidth = 656, bitmapHeight = 656;
	private Bitmap bitmap;
	/**
	 * Ring radii in bitmap units measured from the dial centre; the inner circle sits below the
	 * compass letters, and the scale ticks hang inward from radius, which is outerRadius - 1.
	 */
	private int innerRadius = 180, outerRadius = 327;
	private Paint paint2;
	/**
	 * Gap around the dial, doubled into innerPadding when sizing; in landscape it also insets the
	 * corner readouts from the edges.
	 */
	private int padding = 15;
	private Typeface typeface;
	/**
	 * currentImage is the index whose bitmap is loaded and newImage the one requested; onDraw
	 * reloads whenever they differ, and the -1 set on detach forces that.
	 */
	private int currentImage = 0;
	private int newImage = 0;
	private String maxLabel;
	private String distanceLabel;

	public CompassView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public CompassView2(Context context) {
		super(context);
		initialize();
	}

	/**
	 * Uses the exact size when the parent fixes it; otherwise starts from the default display's
	 * full width and, for AT_MOST, caps it at the offered size, so an UNSPECIFIED spec yields the
	 * whole screen width. Example: AT_MOST 500 on a 1080-wide display gives 500.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			Display display = ((WindowManager) this.getContext()
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			result = display.getWidth();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private void drawLandscape(Canvas canvas) {
		this.setBackgroundColor(backgroundColor);

		maxSpeed = SpeedometerSettings.getMaxSpeed();
		int innerPadding = padding * 2;
		int dimension = getHeight() - innerPadding;

		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();
		// The dial height fills the view height minus padding above and below. Example: view
		// height 720 and a 656 bitmap give dimension 690 and scale about 1.052.
		float scale = (float) dimension / bitmapHeight;

		float speed = 0;

		updateFromGps();

		// View size expressed in bitmap units, so after canvas.scale the point (x, y) is the view
		// centre. With height 720 and scale 1.052, originalHeight is about 684 and y about 342, so
		// the bitmap top lands near 14 units, about 15 view pixels.
		float originalWidth = getWidth() / scale;
		float originalHeight = getHeight() / scale;
		float x = originalWidth / 2;
		float y = originalHeight / 2;

		float dialAngle;
		if (isHudMode()) {

			// HUD mode mirrors left to right, shifts, then turns 180° about the view centre; a
			// mirror plus a half turn amounts to an upside-down flip. It is concatenated before
			// canvas.scale, so these numbers are view pixels.
			matrix.setScale(-1f, 1f);
			matrix.postTranslate(viewWidth / 2 + x * scale, 0);
			matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
			canvas.concat(matrix);

		}

		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y
				- bitmap.getHeight() / 2, paint2);

		paint2.setColor(Color.WHITE);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeWidth(4.0f);
		canvas.drawCircle(x, y, innerRadius, paint2);
		canvas.drawCircle(x, y, outerRadius + 6, paint2);
		// Letters appear only while GPS runs and a fix exists. Turning by -bearing places N
		// relative to the heading; each further 90° turn brings the next letter to the same spot
		// above the inner circle, and the closing -270 and +bearing turns return the canvas to its
		// prior angle, which the scale drawing below depends on.
		if (gpsEnabled && this.hasFix) {
			canvas.rotate(-GPSManager.getInstance().getBearing(), x, y);
			paint2.setColor(0xFFAB0D13);
			paint2.setTextSize(35);
			paint2.setStyle(Paint.Style.FILL);
			paint2.setTypeface(typeface);
			paint2.setStrokeWidth(1.0f);
			float textX = x
					- DrawingHelper.measureText("N", paint2).getWidth()
					/ 2;
			float textY = y - innerRadius - 10;
			canvas.drawText("N", textX, textY,
					paint2);
			paint2.setColor(Color.BLACK);
			canvas.rotate(90, x, y);
			canvas.drawText("E", textX, textY,
					paint2);
			canvas.rotate(90, x, y);
			canvas.drawText("S", textX, textY,
					paint2);
			canvas.rotate(90, x, y);
			canvas.drawText("W", textX, textY,
					paint2);
			canvas.rotate((-270), x, y);
			canvas.rotate(GPSManager.getInstance().getBearing(), x, y);
		}

		speed = speedGauge.getValue();

		// Turns the scale so the current speed's mark points straight up. That mark sits at -246 +
		// 2.4 * 130 * speed / maxSpeed degrees, and rotating by -dialAngle adds 156 - 2.4 * 130 *
		// speed / maxSpeed, leaving -90, the top. Example: maxSpeed 130 and speed 65 give
		// dialAngle 0, while speed 0 gives -156.
		dialAngle = (speed - maxSpeed / 2.0f) * 2.4f * 130 / maxSpeed;
		// Everything drawn until the matching rotate(dialAngle) turns with the scale. Drawing
		// the readouts before undoing it would tilt them.
		canvas.rotate(-dialAngle, x, y);

		centerX = x;
		centerY = y;
		radius = outerRadius - 1;
		// The scale runs clockwise from -246° to 66°, 312° in π/75 (2.4°) steps, so there are 131
		// tick positions, 0 to 130. Canvas y points down, so -90° is straight up.
		startAngle = -246;
		endAngle = 66;
		// Scale ticks: an arrow every 10th tick, a long line every 5th, a short line otherwise
		int tick = 0;
		// i is a float summed in radians; the .0001 slack keeps rounding drift from dropping the
		// last tick at 66°.
		for (float i = startAngle * (float) Math.PI / 180; i <= endAngle
				* Math.PI / 180 + .0001; i += Math.PI / 75, tick++) {
			float xTick = (float) (centerX + radius * Math.cos(i));
			float yTick = (float) (centerY + radius * Math.sin(i));
			if (tick % 10 == 0) {
				paint2.setColor(0xFF1841A5);
				paint2.setStrokeWidth(1.0f);
				DrawingHelper.drawArrow(xTick, yTick, (float) (i + Math.PI),
						15, 0, 30, paint2, canvas);
			} else if (tick % 5 == 0) {
				tickLength = 19;
				paint2.setColor(Color.WHITE);
				paint2.setStrokeWidth(4.0f);
				canvas.drawLine(xTick, yTick,
						(float) (centerX + (radius - tickLength) * Math.cos(i)),
						(float) (centerY + (radius - tickLength) * Math.sin(i)),
						paint2);
			} else {
				tickLength = 16;
				paint2.setColor(Color.WHITE);
				paint2.setStrokeWidth(2.0f);
				canvas.drawLine(xTick, yTick,
						(float) (centerX + (radius - tickLength) * Math.cos(i)),
						(float) (centerY + (radius - tickLength) * Math.sin(i)),
						paint2);
			}
		}

		maxSpeed = SpeedometerSettings.getMaxSpeed();
		int numberOfLabels = 13;
		// Labels sit on every 10th tick, so 14 labels cover the 13 intervals. With maxSpeed 130,
		// stepSize is 10 and the labels read 0..130; with 100 they are rounded, 0, 8, 15 .. 100.
		float stepSize = maxSpeed / numberOfLabels;

		int j = 0;
		int increment = 0;
		paint2.setTextSize(18);
		paint2.setColor(0xFFFFD752);
		paint2.setTypeface(typeface);
		// Walks the same 131 positions as the tick loop. Each 10th j gets a label, and increment
		// counts labels, so each value equals stepSize * increment, that is maxSpeed * j / 130,
		// the same speed the dial angle assigns to that position.
		for (float i = startAngle * (float) Math.PI / 180; i <= endAngle
				* Math.PI / 180 + .0001; i += Math.PI / 75, j++) {
			if (j % 10 == 0) {
				paint2.setStrokeWidth(1.0f);
				int labelValue = Math.round(stepSize * increment);
				String label = "" + labelValue;
				// Enlarges a label when speed lies in [label, label + step) or in [label - step,
				// label). Example: step 10 and speed 65 enlarge both 60 and 70, and speed 60 also
				// enlarges 60 and 70.
				if ((labelValue <= speed && labelValue + stepSize > speed)
						|| (labelValue > speed && labelValue - stepSize <= speed)) {
					// the label nearest to the current speed is drawn larger
					paint2.setTextSize(45);
				} else {
					paint2.setTextSize(18);
				}
				TextBounds textBounds = DrawingHelper.measureText(label,
						paint2);

				// Turning by the tick angle plus 90° brings that tick to the top, so the label is
				// drawn upright just inside the rim, its text height plus 19 units below it; the
				// turn is undone right after.
				float angle = (float) (180 * i / Math.PI + 90);
				canvas.rotate(angle, x, y);
				float textX = centerX - textBounds.getWidth() / 2;
				float textY = centerY - radius;
				canvas.drawText(label, textX,
						textY + textBounds.getHeight()
								+ 19, paint2);
				canvas.rotate(-angle, x, y);
				increment++;
			}
		}

		canvas.rotate(dialAngle, x, y);

		String text = "";

		// The same whole-number setting chooses between toIntString and truncateString for the
		// speed, maximum and odometer values.
		if (SpeedometerSettings.isSpeedWholeNumber())
			text = TimeFormat.toIntString(speedGauge.getValue());
		else
			text = TimeFormat.truncateString(speedGauge.getValue(), 4);

		paint2.setTextSize(95);

		TextBounds textBounds = DrawingHelper.measureText(text, paint2);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setStrokeWidth(1.0f);
		paint2.setColor(speedGauge.getColor());
		canvas.drawText(text, x - textBounds.getWidth() / 2, y
				+ (textBounds.getHeight() / 2), paint2);
		float speedBottom = y + (textBounds.getHeight() / 2);
		float speedTop = y - (textBounds.getHeight() / 2);

		text = speedGauge.getLabel();
		paint2.setTextSize(35);
		paint2.setTypeface(typeface);
		TextBounds unitBounds = DrawingHelper.measureText(text, paint2);
		// Unit label gap below the speed is 10 units here and 5 in portrait.
		canvas.drawText(text, x - unitBounds.getWidth() / 2, speedBottom
				+ unitBounds.getHeight() + 10, paint2);

		paint2.setColor(textColor);
		String maxSpeedLabel = maxLabel
				+ (SpeedometerSettings.isSpeedWholeNumber() ? TimeFormat
						.toIntString(maxSpeedGauge.getValue()) : TimeFormat
						.truncateString(maxSpeedGauge.getValue(), 4));
		paint2.setTextSize(45);
		paint2.setTypeface(typeface);
		canvas.drawText(maxSpeedLabel, x
				- DrawingHelper.measureText(maxSpeedLabel, paint2).getWidth()
				/ 2, speedTop - 20, paint2);

		float left = padding;
		float bottom = originalHeight - padding;

		String value;
		// With unit 3 the odometer is cut to an integer regardless of the whole-number setting.
		if (SpeedometerSettings.getUnit() != 3)
			value = SpeedometerSettings.isSpeedWholeNumber() ? TimeFormat
					.toIntString(odometerGauge.getValue()) : TimeFormat
					.truncateString(odometerGauge.getValue(), 4);
		else
			value = (int) odometerGauge.getValue() + "";
		// The returned height from the call with false is subtracted from bottom before the call
		// with true, placing the odometer block in the lower-left corner.
		Point size = DrawingHelper.drawMultilineTextWithColor(distanceLabel,
				value, odometerGauge.getLabel(), paint2, canvas, left, bottom,
				typeface, typeface, 10, false, 35, 60, 35, textColor);
		bottom -= size.y;
		size = DrawingHelper.drawMultilineTextWithColor(distanceLabel, value,
				odometerGauge.getLabel(), paint2, canvas, left, bottom,
				typeface, typeface, 10, true, 35, 60, 35, textColor);

		value = TimeFormat.formatDuration(this.elapsedTime);
		String label = elapsedTimeLabel;
		// Sized the same way, then moved so its right and bottom edges end padding units from the
		// view's right and bottom edges, the lower-right corner.
		size = DrawingHelper.drawMultilineTextWithColor(label, value, "",
				paint2, canvas, left, bottom, typeface, typeface, 10, false,
				35, 60, 35, textColor);
		left = originalWidth - padding - size.x;
		bottom = originalHeight - padding - size.y;
		DrawingHelper.drawMultilineTextWithColor(label, value, "", paint2,
				canvas, left, bottom, typeface, typeface, 10, true, 35, 60, 35,
				textColor);

		// Drawn last, over all readouts, in the same scaled and possibly flipped canvas.
		drawPausedOverlay(canvas, paint2);
	}

	/**
	 * Same rule as measureWidth on the display height: EXACTLY wins, AT_MOST takes the smaller
	 * value, UNSPECIFIED takes the full display height.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			Display display = ((WindowManager) this.getContext()
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			result = display.getHeight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Fits the dial to the view width minus padding on each side and pins it to the top, then
	 * stacks the odometer and elapsed-time blocks centred beneath it. It draws nothing while no
	 * bitmap is loaded.
	 */
	private void drawPortrait(Canvas canvas) {
		if (bitmap == null)
			return;
		this.setBackgroundColor(backgroundColor);
		maxSpeed = SpeedometerSettings.getMaxSpeed();
		int innerPadding = padding * 2;
		int dimension = getWidth() - 2 * padding;

		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();
		// Example: view width 1080 and a 656 bitmap give dimension 1050 and scale about 1.60.
		float scale = (float) dimension / bitmapWidth;

		float speed = 0;

		updateFromGps();

		// The centre is the bitmap's own centre, because the bitmap is drawn at the translated
		// origin instead of being centred in the view.
		float x = bitmap.getWidth() / 2;
		float y = bitmap.getHeight() / 2;

		float dialAngle = 0;
		if (isHudMode()) {

			matrix.setScale(-1f, 1f);
			matrix.postTranslate(innerPadding + (dimension / 2 + x * scale), 0);
			matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
			canvas.concat(matrix);

		}

		canvas.scale(scale, scale);
		// Dividing by scale turns the pixel padding into bitmap units, so after scaling the dial
		// starts padding pixels from the top-left corner.
		canvas.translate(padding / scale, padding / scale);
		canvas.drawBitmap(bitmap, 0, 0, paint2);

		paint2.setColor(Color.WHITE);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeWidth(4.0f);
		canvas.drawCircle(x, y, innerRadius, paint2);
		canvas.drawCircle(x, y, outerRadius + 6, paint2);
		if (gpsEnabled && this.hasFix) {
			canvas.rotate(-GPSManager.getInstance().getBearing(), x, y);
			paint2.setColor(0xFFAB0D13);
			paint2.setTextSize(35);
			paint2.setStyle(Paint.Style.FILL);
			paint2.setTypeface(typeface);
			paint2.setStrokeWidth(1.0f);
			float textX = x
					- DrawingHelper.measureText("N", paint2).getWidth()
					/ 2;
			float textY = y - innerRadius - 5;
			canvas.drawText("N", textX, textY,
					paint2);
			paint2.setColor(Color.BLACK);
			canvas.rotate(90, x, y);
			canvas.drawText("E", textX, textY,
					paint2);
			canvas.rotate(90, x, y);
			canvas.drawText("S", textX, textY,
					paint2);
			canvas.rotate(90, x, y);
			canvas.drawText("W", textX, textY,
					paint2);
			canvas.rotate((-270), x, y);
			canvas.rotate(GPSManager.getInstance().getBearing(), x, y);
		}

		speed = speedGauge.getValue();

		dialAngle = (speed - maxSpeed / 2.0f) * 2.4f * 130 / maxSpeed;
		canvas.rotate(-dialAngle, x, y);

		centerX = x;
		centerY = y;
		radius = outerRadius - 1;
		startAngle = -246;
		endAngle = 66;
		// Scale ticks: an arrow every 10th tick, a long line every 5th, a short line otherwise
		int tick = 0;
		for (float i = startAngle * (float) Math.PI / 180; i <= endAngle
				* Math.PI / 180 + .0001; i += Math.PI / 75, tick++) {
			float xTick = (float) (centerX + radius * Math.cos(i));
			float yTick = (float) (centerY + radius * Math.sin(i));
			if (tick % 10 == 0) {
				paint2.setColor(0xFF1841A5);
				paint2.setStrokeWidth(1.0f);
				DrawingHelper.drawArrow(xTick, yTick, (float) (i + Math.PI),
						15, 0, 30, paint2, canvas);
			} else if (tick % 5 == 0) {
				tickLength = 19;
				paint2.setColor(Color.WHITE);
				paint2.setStrokeWidth(4.0f);
				canvas.drawLine(xTick, yTick,
						(float) (centerX + (radius - tickLength) * Math.cos(i)),
						(float) (centerY + (radius - tickLength) * Math.sin(i)),
						paint2);
			} else {
				tickLength = 16;
				paint2.setColor(Color.WHITE);
				paint2.setStrokeWidth(2.0f);
				canvas.drawLine(xTick, yTick,
						(float) (centerX + (radius - tickLength) * Math.cos(i)),
						(float) (centerY + (radius - tickLength) * Math.sin(i)),
						paint2);
			}
		}

		maxSpeed = SpeedometerSettings.getMaxSpeed();
		int numberOfLabels = 13;
		float stepSize = maxSpeed / numberOfLabels;

		int j = 0;
		int increment = 0;
		paint2.setTextSize(18);
		paint2.setColor(0xFFFFD752);
		paint2.setTypeface(typeface);
		for (float i = startAngle * (float) Math.PI / 180; i <= endAngle
				* Math.PI / 180 + .0001; i += Math.PI / 75, j++) {
			if (j % 10 == 0) {
				paint2.setStrokeWidth(1.0f);
				int labelValue = Math.round(stepSize * increment);
				String label = "" + labelValue;
				if ((labelValue <= speed && labelValue + stepSize > speed)
						|| (labelValue > speed && labelValue - stepSize <= speed)) {
					// the label nearest to the current speed is drawn larger
					paint2.setTextSize(45);
				} else {
					paint2.setTextSize(18);
				}
				TextBounds textBounds = DrawingHelper.measureText(label,
						paint2);

				float angle = (float) (180 * i / Math.PI + 90);
				canvas.rotate(angle, x, y);
				float textX = centerX - textBounds.getWidth() / 2;
				float textY = centerY - radius;
				canvas.drawText(label, textX,
						textY + textBounds.getHeight()
								+ 19, paint2);
				canvas.rotate(-angle, x, y);
				increment++;
			}
		}

		canvas.rotate(dialAngle, x, y);

		String text = "";

		if (SpeedometerSettings.isSpeedWholeNumber())
			text = TimeFormat.toIntString(speedGauge.getValue());
		else
			text = TimeFormat.truncateString(speedGauge.getValue(), 4);

		paint2.setTextSize(95);

		TextBounds textBounds = DrawingHelper.measureText(text, paint2);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setStrokeWidth(1.0f);
		paint2.setColor(speedGauge.getColor());
		canvas.drawText(text, x - textBounds.getWidth() / 2, y
				+ (textBounds.getHeight() / 2), paint2);
		float speedBottom = y + (textBounds.getHeight() / 2);
		float speedTop = y - (textBounds.getHeight() / 2);

		text = speedGauge.getLabel();
		paint2.setTextSize(35);
		paint2.setTypeface(typeface);
		TextBounds unitBounds = DrawingHelper.measureText(text, paint2);
		canvas.drawText(text, x - unitBounds.getWidth() / 2, speedBottom
				+ unitBounds.getHeight() + 5, paint2);

		paint2.setColor(textColor);
		String maxSpeedLabel = maxLabel
				+ (SpeedometerSettings.isSpeedWholeNumber() ? TimeFormat
						.toIntString(maxSpeedGauge.getValue()) : TimeFormat
						.truncateString(maxSpeedGauge.getValue(), 4));
		paint2.setTextSize(45);
		paint2.setTypeface(typeface);
		canvas.drawText(maxSpeedLabel, x
				- DrawingHelper.measureText(maxSpeedLabel, paint2).getWidth()
				/ 2, speedTop - 20, paint2);

		String value;
		if (SpeedometerSettings.getUnit() != 3)
			value = SpeedometerSettings.isSpeedWholeNumber() ? TimeFormat
					.toIntString(odometerGauge.getValue()) : TimeFormat
					.truncateString(odometerGauge.getValue(), 4);
		else
			value = (int) odometerGauge.getValue() + "";
		// The first call only supplies the block size used to centre it; the block is then drawn
		// under the dial, 20 units below the bitmap's bottom edge.
		Point size = DrawingHelper.drawMultilineTextWithColor(distanceLabel,
				value, odometerGauge.getLabel(), paint2, canvas, 0, speedBottom,
				typeface, typeface, 5, false, 25, 65, 25, textColor);
		float left = bitmapWidth / 2 - size.x / 2;
		float bottom = bitmapHeight + 20;
		DrawingHelper.drawMultilineTextWithColor(distanceLabel, value,
				odometerGauge.getLabel(), paint2, canvas, left, bottom,
				typeface, typeface, 5, true, 25, 65, 25, textColor);
		// Elapsed time goes one block height plus 20 further down and is recentred on its own
		// measured width.
		bottom += size.y + 20;

		value = TimeFormat.formatDuration(this.elapsedTime);
		String label = elapsedTimeLabel;
		size = DrawingHelper.drawMultilineTextWithColor(label, value, "",
				paint2, canvas, left, bottom, typeface, typeface, 5, false, 25,
				65, 25, textColor);
		left = bitmapWidth / 2 - size.x / 2;
		DrawingHelper.drawMultilineTextWithColor(label, value, "", paint2,
				canvas, left, bottom, typeface, typeface, 5, true, 25, 65, 25,
				textColor);

		drawPausedOverlay(canvas, paint2);
	}

	/**
	 * Builds the shared paint and loads the saved image index with its bitmap, the font and the
	 * labels. currentImage and newImage start equal, so the first onDraw does not decode the
	 * bitmap again. Indexes outside 0..4 fall back to the blue image.
	 */
	private void initialize() {
		paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG);
		paint2.setStrokeWidth(1.0f);
		paint2.setStyle(Paint.Style.STROKE);

		Resources r = getResources();
		currentImage = SpeedometerSettings.getCompassImageIndex();
		newImage = currentImage;
		switch (newImage) {
		case 0:
			bitmap = BitmapFactory.decodeResource(getResources(),
					DrawableResources.twincirclesblue);
			break;
		case 1:
			bitmap = BitmapFactory.decodeResource(getResources(),
					DrawableResources.twincirclesgreen);
			break;
		case 2:
			bitmap = BitmapFactory.decodeResource(getResources(),
					DrawableResources.twincirclespurple);
			break;
		case 3:
			bitmap = BitmapFactory.decodeResource(getResources(),
					DrawableResources.twincirclesred);
			break;
		case 4:
			bitmap = BitmapFactory.decodeResource(getResources(),
					DrawableResources.twincircleswhite);
			break;
		default:
			bitmap = BitmapFactory.decodeResource(getResources(),
					DrawableResources.twincirclesblue);
			break;
		}
		typeface = FontCache.loadFont(getContext().getAssets(), "akashi.ttf",
				Typeface.DEFAULT);

		// The trailing space separates the label from the value the draw methods append.
		maxLabel = r.getString(StringIds.maxLabel) + " ";

		distanceLabel = r.getString(StringIds.distanceLabel2);

		backgroundColor = SpeedometerSettings.getSpeedometerBackgroundColor();
	}

	/**
	 * Does nothing while SpeedometerSettings.enableSpeedometer is set. Otherwise it steps the
	 * requested index, wrapping 4 to 0 by the modulo, and invalidates; onDraw does the bitmap swap
	 * and saves the index. An index above 4 set through setNewImage is also brought back into
	 * range, e.g. 7 becomes 8 % 5 = 3.
	 */
	public void nextImage() {
		if (SpeedometerSettings.enableSpeedometer)
			return;
		newImage++;
		newImage = newImage % 5;
		invalidate();
	}
	
	/**
	 * Moves to the previous image, wrapping 0 to 4. Same rules as nextImage.
	 */
	public void previousImage() {
		if (SpeedometerSettings.enableSpeedometer)
			return;
		// Any index of 0 or below jumps to 4, not just 0.
		if(newImage>0)
			newImage--;
		else
			newImage=4;
		invalidate();
	}

	public int getCurrentImage() {
		return currentImage;
	}

	/**
	 * A value different from newImage makes the next onDraw decode newImage's bitmap again and
	 * save the index; this setter does not invalidate.
	 */
	public void setCurrentImage(int currentImage) {
		this.currentImage = currentImage;
	}

	public int getNewImage() {
		return newImage;
	}

	/**
	 * Takes effect at the next onDraw, which this setter does not request; an index outside 0..4
	 * draws the blue image but is saved as given.
	 */
	public void setNewImage(int newImage) {
		this.newImage = newImage;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the bitmap's pixels. drawPortrait returns early while bitmap is null, so the
		// image index is cleared and the next onDraw, once attached again, loads it anew.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			currentImage = -1;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// gpsEnabled is refreshed on every frame and gates the compass letters.
		if (GPSManager.getInstance() != null
				&& GPSManager.getInstance().isRunning())
			gpsEnabled = true;
		else
			gpsEnabled = false;
		// The old bitmap is recycled before the new one is decoded with the same index-to-resource
		// mapping as initialize. The index is then written to the settings, so a choice made with
		// nextImage or previousImage is saved only here, when drawn.
		if (currentImage != newImage) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			switch (newImage) {
			case 0:
				bitmap = BitmapFactory.decodeResource(getResources(),
						DrawableResources.twincirclesblue);
				break;
			case 1:
				bitmap = BitmapFactory.decodeResource(getResources(),
						DrawableResources.twincirclesgreen);
				break;
			case 2:
				bitmap = BitmapFactory.decodeResource(getResources(),
						DrawableResources.twincirclespurple);
				break;
			case 3:
				bitmap = BitmapFactory.decodeResource(getResources(),
						DrawableResources.twincirclesred);
				break;
			case 4:
				bitmap = BitmapFactory.decodeResource(getResources(),
						DrawableResources.twincircleswhite);
				break;
			default:
				bitmap = BitmapFactory.decodeResource(getResources(),
						DrawableResources.twincirclesblue);
				break;
			}
			currentImage = newImage;
			SpeedometerSettings.setCompassImageIndex(newImage);
		}
		// portraitMode records which layout was drawn last.
		if (isLandscape()) {
			if (portraitMode) {

				portraitMode = false;

			}
			// A NullPointerException thrown while drawing is caught, and the frame keeps whatever
			// was drawn before it.
			try {
				drawLandscape(canvas);
			} catch (NullPointerException ex) {

			}
		} else {
			if (!portraitMode) {

				portraitMode = true;

			}
			try {
				drawPortrait(canvas);
			} catch (NullPointerException ex) {

			}
		}
	}

	/**
	 * Each dimension is resolved on its own by measureWidth and measureHeight.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}
}
