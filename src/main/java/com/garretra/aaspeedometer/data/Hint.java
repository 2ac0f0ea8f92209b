package com.garretra.aaspeedometer.data;

/**
 * Until set, level is 0 and code and text are null.
 */
public class Hint {

	private int level;
	private String code;
	private String text;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

}
