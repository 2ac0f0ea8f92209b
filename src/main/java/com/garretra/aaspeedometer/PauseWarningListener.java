package com.garretra.aaspeedometer;

import android.view.View;

import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.DoNotShowAgainDialog;

/**
 * Pauses active tracking and shows a warning the user can turn off, keyed by
 * "PAUSE_BUTTON_WARNING".
 */
class PauseWarningListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	PauseWarningListener(SpeedometerActivity owner){
    	this.owner = owner;		
	}
	@Override
	public void onClick(View v) {
		if(GPSManager.getInstance()!=null
				&&GPSManager.getInstance().isTracking()){
			DoNotShowAgainDialog dialog = new DoNotShowAgainDialog("PAUSE_BUTTON_WARNING",owner,false);
			dialog.setMessage(AppStrings.getString(StringIds.pausedWarning));
			dialog.show(false);
			
			GPSManager.getInstance().setPaused(true);
			
			// This shows the record and stop buttons in place of pause. Setting paused to true
			// is the state PauseResumeListener reads when deciding to resume.
			owner.pauseButton.setVisibility(View.GONE);
       		owner.recordButton.setVisibility(View.VISIBLE);
	           owner.stopButton.setVisibility(View.VISIBLE);
	           owner.paused = true;
	           owner.updateViewForMode();
		}
	}				
}
