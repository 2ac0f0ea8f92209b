package com.garretra.aaspeedometer.ui;

/**
 * Receives step changes and range updates from a range control, all as int values.
 */
public interface ValueListener {

	public void onStepChanged(int value);

	public void onRangeChanged(int min, int max, int step);

	public void onRangeFinished(int min, int max, int step);
}
