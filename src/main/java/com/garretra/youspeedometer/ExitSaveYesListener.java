/*
 * Handles Yes on the save prompt shown while leaving the app, mirroring ExitSaveNoListener but
 * passing true to SpeedometerActivity.saveTrip. It then stores the viewed design, calls
 * ExitActivity.exitApplication and finishes the owner, which handleExit skipped by returning
 * early. A checked remember box stores session-save mode 0, so from the next recording
 * promptSaveTrack and handleExit take their saveTrackChoice==0 branch and pass true to saveTrip
 * without asking.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.SpeedometerActivity;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.utility.ExitActivity;

/**
 * Yes on the save prompt at exit: it stores the choice, saves the trip and remembers the viewed
 * file.
 */
class ExitSaveYesListener implements DialogInterface.OnClickListener
{
    final YouSpeedometerActivity owner;
    /**
     * Read at click time, so its state is the one the user left it in when pressing Yes.
     */
    private final CheckBox checkBox;
    ExitSaveYesListener(final YouSpeedometerActivity activity, final CheckBox chk)
    {
        super();
        owner = activity;
        checkBox = chk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(checkBox.isChecked())
            SpeedometerSettings.setSessionSave(0);
        SpeedometerActivity.saveTrip(owner,true);
        // Stores the file name so the same track view can be selected next time.
        if(owner.currentFile!=null)
            SpeedometerSettings.setSelectedViewFile(owner.currentFile.getName());
        // Runs before finish(), while the activity is still alive.
        ExitActivity.exitApplication(owner);
        owner.finish();
    }

}
