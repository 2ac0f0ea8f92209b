/*
 * Attached to the remember-decision box by promptSaveTrack and handleExit; the save listeners read
 * the box's state themselves when a button is clicked, so nothing happens on a change.
 */
package com.garretra.youspeedometer;

import android.widget.CompoundButton;

/**
 * Keeps a reference to the activity, but check changes have no effect.
 */
class RememberDecisionListener implements CompoundButton.OnCheckedChangeListener
{
    final YouSpeedometerActivity owner;
    RememberDecisionListener(final YouSpeedometerActivity activity)
    {
        super();
        owner = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    }

}
