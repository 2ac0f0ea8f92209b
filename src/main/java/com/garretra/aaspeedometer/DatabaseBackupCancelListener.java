/*
 * Negative button of the overwrite prompt shown by DatabaseBackupListener; it keeps its parent
 * reference but never uses it, and backupDatabase is not called.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class DatabaseBackupCancelListener implements DialogInterface.OnClickListener
{
    final DatabaseBackupListener parent;

    DatabaseBackupCancelListener(DatabaseBackupListener parent)
    {
        this.parent = parent;
    }

    /**
     * Cancel does nothing; the file is kept and the dialog closes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
