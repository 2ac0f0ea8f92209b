/*
 * Dialog button handler that finishes its activity on any button click, the same action as
 * FinishDialogListener.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener
{
    final YouSpeedometerActivity owner;
    FinishOnClickListener(final YouSpeedometerActivity activity)
    {
        super();
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.finish();
    }
}
