/*
 * Mutable pair filled in by its setters. Both sides are 0 until set, and nothing keeps them
 * non-negative.
 */
package com.garretra.middletier.text;

/**
 * Width and height of a measured text, in pixels.
 */
public class TextBounds {
	private int width;
	private int height;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
