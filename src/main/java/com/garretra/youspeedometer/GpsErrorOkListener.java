/*
 * Handles the OK button of the GPS error message by putting the activity, reached through the
 * runnable, back into its idle recording controls.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.view.View;

class GpsErrorOkListener implements DialogInterface.OnClickListener
{
    final GpsErrorRunnable owner;
    GpsErrorOkListener(final GpsErrorRunnable runnable)
    {
        super();
        this.owner = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.owner.setButtonsEnabled(true);
        // Only record stays shown; stop and pause become GONE, so they take no layout space.
        owner.owner.recordButton.setVisibility(View.VISIBLE);
        owner.owner.stopButton.setVisibility(View.GONE);
        owner.owner.pauseButton.setVisibility(View.GONE);
    }

}
