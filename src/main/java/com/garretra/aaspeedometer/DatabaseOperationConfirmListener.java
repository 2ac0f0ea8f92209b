package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class DatabaseOperationConfirmListener implements DialogInterface.OnClickListener
{
    final DatabaseOperationListener parent;

    DatabaseOperationConfirmListener(DatabaseOperationListener parent)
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
