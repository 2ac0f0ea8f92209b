/*
 * Dialog button handler that saves the current design and only then starts a new speedometer, so
 * the open design is written before it is replaced.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class SaveDesignListener implements DialogInterface.OnClickListener
{
    final DesignActivity owner;
    SaveDesignListener(final DesignActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.save(null);
        owner.newSpeedometer();
    }
}
