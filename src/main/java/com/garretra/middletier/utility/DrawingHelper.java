/*
 * Helpers for drawing text and shapes on a Canvas. measureText and measureTextBounds are the
 * measuring pair the drawing methods build on; the rest lay out a three-part text block, fill
 * arrow and triangle paths, and draw spaced characters. drawMultilineTextWithColor leaves the
 * caller's Paint with a new colour, typeface and size, and drawArrow and drawTriangle leave its
 * style at FILL. drawColoredText restores the colour it changes.
 */
package com.garretra.middletier.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.garretra.middletier.text.TextBounds;

public class DrawingHelper {
	
	/**
	 * Converts dp to pixels using the screen density.
	 */
	public static float dpToPx(float dp, Context c) {
		// densityDpi / 160 is the dp scale, so 10 dp at 480 dpi gives 30. The rounded value is
		// returned as a float.
		return Math.round((dp * ((float)c.getResources().getDisplayMetrics().densityDpi / 160)));
	}
	
	public static Point drawMultilineText(String lines, String sign,
			String superScript, Paint paint, Canvas canvas, float startX,
			float startY, Typeface ttf, Typeface signTypeface, int scale,
			boolean shouldDraw, int bigFontSize, int smallFontSize,
			int superscriptSize) {
		return drawMultilineTextWithColor(lines, sign, superScript, paint, canvas, startX, startY, ttf,
				signTypeface, scale, shouldDraw, bigFontSize, smallFontSize,
				superscriptSize, Color.WHITE);
	}
	
	
	/**
	 * Lays out the text lines at bigFontSize, then the sign line below them at smallFontSize,
	 * moved down by scale, then superScript to the sign's right at superscriptSize. Returns the
	 * width and height of that block measured from startX and startY. With shouldDraw false,
	 * nothing is drawn and only the size is computed. A null sign returns (0, 0) and leaves the
	 * Paint untouched.
	 */
	public static Point drawMultilineTextWithColor(String lines, String sign,
			String superScript, Paint paint, Canvas canvas, float startX,
			float startY, Typeface ttf, Typeface signTypeface, int scale,
			boolean shouldDraw, int bigFontSize, int smallFontSize,
			int superscriptSize, int color) {
		Point maxWidthMaxHeight = new Point();
		
		if (sign == null)
			return maxWidthMaxHeight;
		
		paint.setColor(color);
		paint.setTypeface(ttf);
		paint.setTextSize(bigFontSize);
		
		TextBounds textBounds = measureText(lines, paint);
		
		float y = startY;
		
		if (lines.contains("\n")) {
			String[] split = lines.split("\n");
			
				// Drawing uses its own lineY so that y is advanced only once, by the measuring
				// loop below. Each line moves down by the font ascent: with ascent 30 and startY
				// 100, two lines get baselines 130 and 160, and y ends at 160.
				if (shouldDraw) {
					float lineY = y;
					for (int i = 0; i < split.length; i++) {
						TextBounds lineBounds = measureText(split[i], paint);
						lineY += lineBounds.getHeight();
						canvas.drawText(split[i], startX, lineY, paint);
					}
				}
			
			// calculate the total width and height of all lines
			// Starts at startX, so the extent stays absolute until startX is subtracted at the
			// end.
			float maxWidth = startX;
			for (int i = 0; i < split.length; i++) {
				TextBounds lineBounds = measureText(split[i], paint);
				y += lineBounds.getHeight();
				maxWidth = Math.max(maxWidth, lineBounds.getWidth() + startX);
			}
			maxWidthMaxHeight.x = (int) maxWidth;
			maxWidthMaxHeight.y = (int) y;
		} else {
			y += textBounds.getHeight();
			
			if (shouldDraw)
				canvas.drawText(lines, startX, y, paint);

			maxWidthMaxHeight.x = (int) (startX + textBounds.getWidth());
			maxWidthMaxHeight.y = (int) (y);
			
		}

		paint.setTypeface(signTypeface);
		paint.setTextSize(smallFontSize);
		float cursorX = 0;
		TextBounds partBounds;
		// A "degree" token in sign is not drawn as text. Instead the text before it is drawn, then
		// a stroked circle, then the text after it.
		int index = sign.indexOf("degree");
		if (index >= 0) {
			String beforeDegree = sign.substring(0, index);
			String afterDegree = sign.substring(index + "degree".length());
			
			// text before the degree sign
			partBounds = measureText(beforeDegree, paint);
			if (shouldDraw)
				canvas.drawText(beforeDegree, startX, y + scale + partBounds.getHeight(), paint);
			
			// There are two pixels of gap before the circle. With startX 0 and beforeDegree 20
			// wide, cursorX is 22, the circle is centred at 28 with radius 3, and cursorX then
			// moves to 30, where afterDegree starts.
			cursorX = startX + partBounds.getWidth() + 2;
			if(shouldDraw) {
				// the degree sign is drawn as a small circle
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2);
				canvas.drawCircle(cursorX + 6, y + scale + 6, 3, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(1);
			}
				
			cursorX = cursorX + 2 * 4;
			if (afterDegree.length() > 0 && shouldDraw) {
				partBounds = measureText(afterDegree, paint);
				canvas.drawText(afterDegree, cursorX, y + scale + partBounds.getHeight(),
						paint);
			}
			// The superscript follows the text after the circle.
			cursorX += measureText(afterDegree, paint).getWidth();

		} else {
			
			
			// The width is measured on TimeFormat.maskDigits(sign), while sign itself is what gets
			// drawn.
			partBounds = measureText(TimeFormat.maskDigits(sign), paint);
			if (shouldDraw)
				canvas.drawText(sign, startX, y + scale + partBounds.getHeight(),
						paint);
			cursorX = startX + partBounds.getWidth();
		}
		
		
		paint.setTypeface(ttf);
		paint.setTextSize(superscriptSize);
		if (shouldDraw)
			canvas.drawText(superScript, cursorX + scale,
					y + scale + partBounds.getHeight(), paint);
		// The height uses partBounds from the sign part, before it is replaced by the
		// superscript's bounds below. Because measureText's height is the font ascent, any
		// non-empty sign part gives the same value at smallFontSize.
		maxWidthMaxHeight.y = (int) Math.max(maxWidthMaxHeight.y, y + scale
				+ partBounds.getHeight());
		partBounds = measureText(superScript, paint);
		maxWidthMaxHeight.x = (int) Math.max(maxWidthMaxHeight.x, cursorX + scale
				+ partBounds.getWidth());

		// Both extents were tracked in absolute canvas coordinates, so subtracting the start point
		// gives the block's size.
		maxWidthMaxHeight.y -= startY;
		maxWidthMaxHeight.x -= startX;

		return maxWidthMaxHeight;
	}
	
	private static Rect textBounds = new Rect();
	
	public static DisplayMetrics getDisplayMetrics(Context c) {
		return c.getResources().getDisplayMetrics();
	}
	
	/**
	 * getWidth() gets the glyph-bounds width. getHeight() gets the font ascent, so every string on
	 * the same paint gets the same height. Null or empty text gives 0 and 0.
	 */
	public static TextBounds measureText(String text, Paint paint) {	
		TextBounds tb = null;
		
		
		if(text == null || text.equals("")) {
			tb = new TextBounds();
			tb.setWidth(0);
			tb.setHeight(0);
			return tb;
		}
		
		paint.getTextBounds(text, 0, text.length(),textBounds);
		
		tb = new TextBounds();
		tb.setWidth(textBounds.right - textBounds.left);
		// FontMetrics.ascent is negative, since it lies above the baseline, so it is negated here.
		tb.setHeight((int)(-paint.getFontMetrics().ascent));
		
		return tb;
	}

	/**
	 * angleDegrees is passed straight to Math.cos and Math.sin, which take radians. Fills a
	 * triangle whose tip lies length ahead of (x, y) and whose base lies indent behind it,
	 * thickness wide across the normal. At angle 0, length 10, indent 2 and thickness 4 from (0,
	 * 0), the points are (10, 0), (-2, -2) and (-2, 2).
	 */
	public static void drawArrow(float x, float y, float angleDegrees, float length, float indent, float thickness, Paint paint, Canvas c) {
		Path p = new Path();
		float x1 =  x;
		float y1 =  y;
		float x2 = (float) (x1 + length * Math.cos(angleDegrees));
		float y2 = (float) (y1 + length * Math.sin(angleDegrees));
		float x3 = (float) (x1 - indent * Math.cos(angleDegrees));
		float y3 = (float) (y1 - indent * Math.sin(angleDegrees));
		float normal = (float) (angleDegrees + Math.PI / 2);
		float x4 = (float) (x3 - (thickness / 2) * Math.cos(normal));
		float y4 = (float) (y3 - (thickness / 2) * Math.sin(normal));
		float x5 = (float) (x3 + (thickness / 2) * Math.cos(normal));
		float y5 = (float) (y3 + (thickness / 2) * Math.sin(normal));
		
		p.moveTo(x2, y2);
		p.lineTo(x4, y4);
		p.lineTo(x5, y5);
		p.lineTo(x2, y2);
		paint.setStyle(Paint.Style.FILL);
		c.drawPath(p, paint);	
	}
	
	
	/**
	 * Fills a notched arrowhead: the tip lies width along the angle, the two corners lie height
	 * along the angle plus 2π/3 and plus 4π/3, and (x, y) is the notch. Because y is subtracted,
	 * positive angles point up the screen. At angle 0, width 10 and height 5 from (0, 0), the
	 * points are (10, 0), (-2.5, -4.33), (0, 0) and (-2.5, 4.33).
	 */
	public static void drawTriangle(float x, float y, float angleDegrees, float width, float height, Paint paint, Canvas c) {
		Path p = new Path();
		float x1 = (float) (x + width * Math.cos(angleDegrees));
		float y1 = (float) (y - width * Math.sin(angleDegrees));
		p.moveTo(x1, y1);
		
		float angle2 = (float) (angleDegrees + 2 * Math.PI/3);
		float x2 = (float) (x + height * Math.cos(angle2));
		float y2 = (float) (y - height * Math.sin(angle2));
		p.lineTo(x2, y2);
		p.lineTo(x, y);
		float angle3 = (float) (angle2 + 2 * Math.PI/3);
		x2 = (float) (x + height * Math.cos(angle3));
		y2 = (float) (y - height * Math.sin(angle3));
		p.lineTo(x2, y2);
		
		p.lineTo(x1, y1);
		
		
		paint.setStyle(Paint.Style.FILL);
		c.drawPath(p, paint);
	
		
	}
	
	public static void drawSpacedText(float x, float y, String theString, Paint paint, Canvas c) {
		if (theString == null) return;
		
		// The spacing is how much wider "000" measures than its three digits measured alone.
		float spacing = DrawingHelper.getLetterSpacing("000", paint);
		float cursorX = x;
		int w = measureText("8", paint).getWidth();
		
		for(int i = 0; i < theString.length(); i++) {
			char ch = theString.charAt(i);
			String s = ch + "";
			c.drawText(s, cursorX, y, paint);
			// Every digit advances by the width of "8", so columns of digits stay aligned whatever
			// the glyph widths.
			if(ch <= '9' && ch >= '0') {
				cursorX = cursorX + w + spacing;
			} else {
				cursorX = cursorX + measureText(s, paint).getWidth() + spacing;
			}
		}
	}
	
	public static void drawColoredText(float x, float y, String theString, Paint paint, Canvas c, int fontColor, int dimmedFontColor) {
		if (theString == null) return;
		
		int currentColor = paint.getColor();
		paint.setColor(fontColor);
		c.drawText(theString, x, y, paint);
		paint.setColor(currentColor);		
	}
	
	private static float getLetterSpacing(String reference,
			Paint paint) {
		float result = 0;
		if(reference.length() == 0) return result;
		
		float fullWidth = measureText(reference, paint).getWidth();
		float w = 0;
		TextBounds charBounds = null;
		for(int i = 0; i < reference.length(); i++) {
			charBounds = measureText(reference.charAt(i) + "", paint);
			w += charBounds.getWidth();
		}
		if(fullWidth > w) {
			// The extra width is spread over the gaps between characters: "000" measuring 33 with
			// digits 10 wide each gives 3 / 2 = 1.5. A single character has equal widths, so this
			// division is never reached with zero gaps.
			result = (fullWidth - w) / (reference.length() - 1);
		}
		return result;
		
	}


	/**
	 * Like measureText, but getHeight() is the glyph-bounds height, so it varies with the text, e.g.
	 * "a" is shorter than "Ag".
	 */
	public static TextBounds measureTextBounds(String text, Paint paint) {	
		TextBounds tb = null;
		
		
		if(text == null || text.equals("")) {
			tb = new TextBounds();
			tb.setWidth(0);
			tb.setHeight(0);
			return tb;
		}
		
		paint.getTextBounds(text, 0, text.length(),textBounds);
		
		tb = new TextBounds();
		tb.setWidth(textBounds.right - textBounds.left);
		tb.setHeight(textBounds.bottom - textBounds.top);
		
		return tb;
	}

	
}
