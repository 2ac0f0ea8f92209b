package com.garretra.aaspeedometer.ui;

/**
 * Receives the selection, moves and resizes of a component view in design mode. The index is the
 * view's place in the component list; the moves and resizes carry the applied change in pixels.
 */
public interface ComponentViewListener {

	public void onComponentSelected(int index);

	public void onComponentMoved(int index, int dx, int dy);

	public void onComponentResized(int index, int dx, int dy);
}
