package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class DatabaseOperationCancelListener implements DialogInterface.OnClickListener
{
    final DatabaseOperationListener parent;

    DatabaseOperationCancelListener(DatabaseOperationListener parent)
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
