/*
 * Handles No on the save prompt shown while leaving the app. It passes false to
 * SpeedometerActivity.saveTrip and then runs the steps that handleExit skipped when it returned
 * early to show this prompt: it stores the viewed design's name, calls
 * ExitActivity.exitApplication and finishes the owner. When the remember box is checked,
 * session-save mode 1 is stored; promptSaveTrack and handleExit then take their non-zero, non-2
 * branch from the next recording on, passing false without asking.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.SpeedometerActivity;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.utility.ExitActivity;

/**
 * No on the save prompt at exit: it stores the choice, discards the trip and remembers the viewed
 * file.
 */
class ExitSaveNoListener implements DialogInterface.OnClickListener
{
    /**
     * The activity whose trip is handled and whose currentFile is stored before it is finished.
     */
    final YouSpeedometerActivity owner;
    /**
     * The remember-decision box from the prompt, read only when the button is clicked.
     */
    private final CheckBox checkBox;
    ExitSaveNoListener(final YouSpeedometerActivity activity, final CheckBox chk)
    {
        super();
        owner = activity;
        checkBox = chk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(checkBox.isChecked())
            SpeedometerSettings.setSessionSave(1);
        SpeedometerActivity.saveTrip(owner,false);
        // Stores the file name so the same track view can be selected next time.
        if(owner.currentFile!=null)
            SpeedometerSettings.setSelectedViewFile(owner.currentFile.getName());
        // Runs before finish(), while the activity is still alive.
        ExitActivity.exitApplication(owner);
        owner.finish();
    }

}
