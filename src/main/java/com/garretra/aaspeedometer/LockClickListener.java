/*
 * Toggle handler for the lock button; lockedOrientation on the activity holds the state, and the
 * button image shows it.
 */
package com.garretra.aaspeedometer;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Locks the screen in the orientation it shows now, or unlocks it again (the arc view stays
 * landscape, as applyViewMode sets it).
 */
class LockClickListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	LockClickListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Flipped first, so the branch below acts on the new state: false becomes true and locks.
		owner.lockedOrientation = !owner.lockedOrientation;
		if (owner.lockedOrientation) {
			owner.lockButton.setImageResource(DrawableResources.ic_lock_on);
			// getScreenOrientation answers with the ActivityInfo orientation of the current screen.
			owner.setRequestedOrientation(owner.getScreenOrientation());
		} else {
			owner.lockButton.setImageResource(DrawableResources.ic_lock);
			// Unlocking gives rotation back to the sensor, except in MODE_ARC, where landscape is
			// forced.
			owner.setRequestedOrientation(SpeedometerActivity.viewMode == SpeedometerActivity.MODE_ARC
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
}
