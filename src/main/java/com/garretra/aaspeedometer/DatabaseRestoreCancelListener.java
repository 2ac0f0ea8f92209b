/*
 * Negative-button handler for the restore confirmation dialog; its empty body means cancelling
 * leaves the database untouched.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class DatabaseRestoreCancelListener implements DialogInterface.OnClickListener
{
    final DatabaseRestoreListener parent;

    DatabaseRestoreCancelListener(DatabaseRestoreListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
