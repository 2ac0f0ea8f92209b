/*
 * Dialog button handler that deletes the file captured at construction; the activity reference is
 * stored but not used.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener
{
    final  YouSpeedometerActivity owner;
    private final File file;
    DeleteFileListener(final YouSpeedometerActivity activity, final File file)
    {
        super();
        owner = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The boolean result of delete is ignored, so a failed deletion passes silently.
        file.delete();
    }

}
