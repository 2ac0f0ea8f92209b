/*
 * Click handler that closes the design activity's overflow dialog and then asks it to add a
 * speedometer, passing a null view.
 */
package com.garretra.youspeedometer;

import android.view.View;

class AddSpeedometerListener implements View.OnClickListener
{
    final DesignActivity owner;
    AddSpeedometerListener(final DesignActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View clickView)
    {
        owner.overflowDialog.dismiss();
        owner.addSpeedometer(null);
    }
}
