/*
 * Holds the editable settings of one layout component: a numeric type, position, size, colors,
 * font file name and text, plus a link to the ComponentView that draws it. SpeedometerLayout fills
 * these fields from XML one setter at a time and writes every field except the view back out with
 * the getters, so any field absent from a file keeps the default set here.
 */
package com.garretra.aaspeedometer.ui;

public class ComponentData {
	/**
	 * Stored and serialized as a plain int; nothing here checks its range.
	 */
	private int componentType;
	private int width;
	private int height;
	private int x;
	private int y;
	/**
	 * Colors are packed ARGB ints; text defaults to opaque white and background to alpha 0, fully
	 * transparent.
	 */
	private int textColor=0xFFFFFFFF;
	private int backgroundColor=0x00000000;
	private int startColor=0xFF72D665;
	private int endColor=0xFFCD0A0A;
	private int graphColor=0xFF4FB8FF;
	private String fontFile="";
	/**
	 * Runtime-only link, null until setView is called and never written to XML.
	 */
	private ComponentView view;
	private String text="Text";
	
	public int getComponentType() {
		return componentType;
	}
	
	public void setComponentType(int componentType) {
		this.componentType = componentType;
	}
	
	public void setView(ComponentView view) {
		this.view = view;
	}
	
	public void setFontFile(String fontFile) {
		this.fontFile = fontFile;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public int getX() {
		return x;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public int getY() {
		return y;
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	public ComponentView getView() {
		return view;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public int getTextColor() {
		return textColor;
	}	

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getFontFile() {
		return fontFile;
	}
	
	public void setStartColor(int startColor) {
		this.startColor = startColor;
	}
	
	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setEndColor(int endColor) {
		this.endColor = endColor;
	}

	public String getText() {
		return text;
	}

	public void setGraphColor(int graphColor) {
		this.graphColor = graphColor;
	}
	
	public int getStartColor() {
		return startColor;
	}
	
	public int getEndColor() {
		return endColor;
	}
	
	public int getGraphColor() {
		return graphColor;
	}
}
