/*
 * Task that shows a message saying no reliable GPS fix is available, with an OK button whose
 * listener resets the recording controls.
 */
package com.garretra.youspeedometer;

import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.MessageDialogs;

class GpsErrorRunnable implements Runnable
{
    final YouSpeedometerActivity owner;
    GpsErrorRunnable(final YouSpeedometerActivity activity)
    {
        super();
        owner = activity;
    }

    public void run()
    {
        // Skipped once the activity is finishing, so no dialog is opened on a closing screen.
        if(!owner.isFinishing())
        {
            // Any exception from building or showing the dialog is swallowed, and the controls
            // stay as they were.
            try
            {
                new MessageDialogs(owner).showMessageWithListener(null,
                        AppStrings.getString(StringIds.noReliableGPS),
                        AppStrings.getString(android.R.string.ok),
                        new GpsErrorOkListener(this));
            }
            catch(Exception ex)
            {

            }
        }
    }

}
