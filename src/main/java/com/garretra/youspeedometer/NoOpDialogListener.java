/*
 * Dialog button handler whose click body is empty; it keeps a reference to the design activity but
 * never uses it.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
    final DesignActivity owner;
    NoOpDialogListener(final DesignActivity activity)
    {
        owner = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
