package com.garretra.aaspeedometer;

/**
 * Contract for types that expose a single no-argument refresh call.
 */
public interface Refreshable {
	public void refresh();
}
