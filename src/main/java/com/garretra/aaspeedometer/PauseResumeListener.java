package com.garretra.aaspeedometer;

import android.view.View;

class PauseResumeListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	PauseResumeListener(SpeedometerActivity owner){		
    	this.owner = owner;
	}
	@Override
	public void onClick(View v) {			
		// While paused, a click resumes tracking and swaps back to the pause button, but only if
		// a manager exists and is tracking. Otherwise the click starts the GPS flow.
		if(owner.paused){
			if(GPSManager.getInstance()!=null
					&&GPSManager.getInstance().isTracking()){
				GPSManager.getInstance().setPaused(false);
		   		owner.pauseButton.setVisibility(View.VISIBLE);
	        	owner.recordButton.setVisibility(View.GONE);
		           owner.stopButton.setVisibility(View.VISIBLE);
		           owner.paused = false;
			}
		}
		else{
			owner.startGpsFlow();
		}
	}
}
