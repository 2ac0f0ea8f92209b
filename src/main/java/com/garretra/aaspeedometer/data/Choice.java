package com.garretra.aaspeedometer.data;

/**
 * Defaults are value 0, an empty label, index -1 and disabled. The constructor repeats the field
 * defaults.
 */
public class Choice {
	private float value = 0;
	private String label = "";
	private int index = -1;
	private boolean enabled = false;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setIndex(int index2) {
		index = index2;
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

	public int getIndex() {
		return index;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Choice() {
		this.value = 0;
		this.label = "";
	}

}
