/*
 * Dialog button handler that deletes the current design's file if it exists, then loads the first
 * file listed in the design directory, or starts a new speedometer if none are listed.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

import java.io.File;

class LoadFirstDesignListener implements DialogInterface.OnClickListener
{
    final DesignActivity owner;
    LoadFirstDesignListener(final DesignActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        File file=owner.speedometer.getFile();
        if(file!=null && file.exists())
            file.delete();
        // listFiles returns null if the directory cannot be read; the check below treats that the
        // same as an empty directory.
        File[] files=DesignActivity.getDesignDirectory().listFiles();
        if(files!=null && files.length>0)
        {
            owner.speedometerFile=files[0];
            owner.loadSpeedometer();
        }
        else
        {
            owner.newSpeedometer();
        }
    }
}
