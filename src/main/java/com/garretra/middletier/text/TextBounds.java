package com.garretra.middletier.text;

/**
 * Width and height of a measured text, in pixels. a() and getWidth() read the width, b() and
 * getHeight() the height.
 */
public class TextBounds {
	private int width;
	private int height;

	public int a() {
		return width;
	}

	public void a(int width) {
		this.width = width;
	}

	public int b() {
		return height;
	}

	public void b(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
