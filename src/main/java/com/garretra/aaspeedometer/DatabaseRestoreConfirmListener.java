/*
 * Positive-button handler for the restore confirmation dialog. It reaches DatabaseActivity through
 * the DatabaseRestoreListener that created it.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class DatabaseRestoreConfirmListener implements DialogInterface.OnClickListener
{
    /**
     * Held only so the click can reach parent.activity.
     */
    final DatabaseRestoreListener parent;

    DatabaseRestoreConfirmListener(DatabaseRestoreListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Runs restoreDatabase once the user confirms the overwrite warning.
        parent.activity.restoreDatabase();
    }
}
