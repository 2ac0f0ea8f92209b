/*
 * Click handler that closes the design activity's overflow dialog and then opens a speedometer,
 * passing a null view.
 */
package com.garretra.youspeedometer;

import android.view.View;

class OpenSpeedometerListener implements View.OnClickListener
{
    final DesignActivity owner;
    OpenSpeedometerListener(final DesignActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View clickView)
    {
        owner.overflowDialog.dismiss();
        owner.openSpeedometer(null);
    }
}
