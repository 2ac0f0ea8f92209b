/*
 * Touch handling for the speedometer screen's content, which lets the swipe handler act on each
 * event first and handles taps itself.
 */
package com.garretra.aaspeedometer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the screen's content. A horizontal swipe steps the view mode as SwipeTouchListener
 * does. A tap steps the compass dial image or pages the graph, the left half back and the right
 * half forward, and is left unconsumed so the activity's onTouchEvent brings the buttons back.
 */
class ContentTouchListener implements View.OnTouchListener {
	final SpeedometerActivity owner;
	/**
	 * Built here with the same owner, so swipe handling reads and changes the same activity state.
	 */
	private final SwipeTouchListener swipeListener;
	ContentTouchListener(SpeedometerActivity owner){
		this.owner = owner;
		this.swipeListener = new SwipeTouchListener(owner);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When the swipe listener consumes an event, the tap logic below is skipped for that
		// event.
		if (swipeListener.onTouch(v, event))
			return true;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Integer halving; example: on a 720-pixel-wide view a tap at x 300 is below 360 and
			// goes back, while x 360 or more goes forward.
			boolean back = event.getX() < v.getWidth() / 2;
			if (SpeedometerActivity.viewMode == SpeedometerActivity.MODE_COMPASS && owner.compassView != null) {
				if (back)
					owner.compassView.previousImage();
				else
					owner.compassView.nextImage();
			} else if ((SpeedometerActivity.viewMode == SpeedometerActivity.MODE_GRAPH
					|| SpeedometerActivity.viewMode == SpeedometerActivity.MODE_GRAPH2) && owner.graphView != null) {
				if (back)
					owner.graphView.scrollLeft();
				else
					owner.graphView.scrollRight();
			}
		}
		return false;
	}
}
