/*
 * Click handler that closes the design activity's overflow dialog and then asks it to delete the
 * speedometer, passing a null view.
 */
package com.garretra.youspeedometer;

import android.view.View;

class DeleteSpeedometerListener implements View.OnClickListener
{
    final DesignActivity owner;
    DeleteSpeedometerListener(final DesignActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View clickView)
    {
        owner.overflowDialog.dismiss();
        owner.deleteSpeedometer(null);
    }
}
