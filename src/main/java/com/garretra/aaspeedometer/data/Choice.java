package com.garretra.aaspeedometer.data;

/**
 * Defaults are value 0, an empty label, color -1 and disabled. The constructor repeats the field
 * defaults.
 */
public class Choice {
	private float value = 0;
	private String label = "";
	private int color = -1;
	private boolean enabled = false;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getLabel() {
		return label;
	}

	public int getColor() {
		return color;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Choice() {
		this.value = 0;
		this.label = "";
	}

}
