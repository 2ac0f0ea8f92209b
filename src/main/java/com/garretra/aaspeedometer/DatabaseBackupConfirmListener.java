/*
 * Positive button of the overwrite prompt: it reaches the database screen through the
 * DatabaseBackupListener that created it and starts the backup there.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class DatabaseBackupConfirmListener implements DialogInterface.OnClickListener
{
    final DatabaseBackupListener parent;

    DatabaseBackupConfirmListener(DatabaseBackupListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Runs backupDatabase once the user confirms overwriting the existing file.
        parent.activity.backupDatabase();
    }
}
