/*
 * Turns touch gestures on the speedometer screen into actions. A horizontal swipe longer than 50
 * dp changes SpeedometerActivity.viewMode; the new mode is then applied to the owner and saved in
 * settings. A vertical swipe of the same length zooms the map. The down position is stored and
 * compared with the up position. When both axes pass the threshold, only the horizontal test
 * applies.
 */
package com.garretra.aaspeedometer;

import android.view.MotionEvent;
import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.utility.DrawingHelper;

class SwipeTouchListener implements View.OnTouchListener {
	private float downX;
	private float upX;
	private float downY;
	private float upY;
	final SpeedometerActivity owner;
	private final int swipeThreshold;
	SwipeTouchListener(SpeedometerActivity owner){
		this.owner = owner;
		// Converting 50 dp to pixels once keeps the swipe the same physical length on screens of
		// any density.
		this.swipeThreshold = (int)DrawingHelper.dpToPx(50, owner);
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent touchevent) {
    	switch (touchevent.getAction()) {
	    	case MotionEvent.ACTION_DOWN: {
	    		downX = touchevent.getX();
	    		downY = touchevent.getY();
	    		// Consuming ACTION_DOWN is what makes Android deliver the later ACTION_UP of the
	    		// same gesture to this listener.
	    		return true;
	    	}

	    	case MotionEvent.ACTION_UP: {
	    		upX = touchevent.getX();
	    		upY = touchevent.getY();
	
	    		// Deltas are down minus up, so a negative deltaX means the finger moved right, and
	    		// a negative deltaY means it moved down.
	    		float deltaX = downX - upX;
	    		float deltaY = downY - upY;
	    		if(Math.abs(deltaX) > swipeThreshold){
	    			if(deltaX < 0){ 
	    				// A finger moving right steps back. For example, mode 0 becomes -1 and
	    				// wraps to 4 when enableSpeedometer is on, or to 8 when it is off.
	    				SpeedometerActivity.viewMode--;
	    				if(SpeedometerActivity.viewMode<0){
	    					if(SpeedometerSettings.enableSpeedometer){
	    						SpeedometerActivity.viewMode = 4;
	    					}
	    					else{
	    						SpeedometerActivity.viewMode = 8;
	    					}
	    				}
	    			}
	    			else{
	    				// A finger moving left steps forward. It wraps to 0 past 4 when
	    				// enableSpeedometer is on, and past 8 otherwise.
	    				SpeedometerActivity.viewMode++;
	    				if(SpeedometerSettings.enableSpeedometer&&SpeedometerActivity.viewMode>4){
							SpeedometerActivity.viewMode = 0;
						}
						if(SpeedometerActivity.viewMode>8){
							SpeedometerActivity.viewMode = 0;
						}
	    			}
					owner.setViewMode(SpeedometerActivity.viewMode);
					SpeedometerSettings.setSelectedView(SpeedometerActivity.viewMode);
					return true;
	    		}else{
	    			// mapController exists once map mode has been shown; before that there is nothing to zoom.
	    			if(Math.abs(deltaY) > swipeThreshold && owner.mapController != null) {
				    	    // A finger moving down zooms in, and moving up zooms out.
				    	    if(deltaY < 0){
				    	    	owner.mapController.zoomIn();
				    	    	return true;
				       	    }
				    	    else{
				       	    	owner.mapController.zoomOut();
				       	    	return true;
				       	    }				    			    
		    		}
	    			else{
	    				// Short gestures are not consumed, so the view can still handle them.
	    				return false;
	    			}
	    		}
	    		
	    	}
	    }
	   return false;
    }
}
