/*
 * Click handler that returns the activity to idle: buttons enabled, only record visible, the GPS
 * service stopped and any GPS wait dialog closed.
 */
package com.garretra.youspeedometer;

import android.view.View;

class ResetViewClickListener implements View.OnClickListener
{
    final YouSpeedometerActivity owner;
    ResetViewClickListener(final YouSpeedometerActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.setButtonsEnabled(true);
        owner.recordButton.setVisibility(View.VISIBLE);
        owner.stopButton.setVisibility(View.GONE);
        owner.pauseButton.setVisibility(View.GONE);
        owner.stopGpsService();
        if(owner.gpsWaitDialog!=null)
        {
            owner.gpsWaitDialog.dismiss();
            // Clearing the field lets a later reset skip the dismiss.
            owner.gpsWaitDialog=null;
        }
    }
}
