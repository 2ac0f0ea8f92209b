/*
 * Dialog button handler that starts a new speedometer in the design activity, whichever button
 * index is reported.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class CancelDesignListener implements DialogInterface.OnClickListener
{
    final DesignActivity owner;
    CancelDesignListener(final DesignActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.newSpeedometer();
    }
}
