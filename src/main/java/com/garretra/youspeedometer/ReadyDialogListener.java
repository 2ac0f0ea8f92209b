/*
 * Handles OK on the start dialog that showReadyDialog builds from the ready_start layout. It reads
 * the auto-start and don't-show boxes at click time and writes the matching setting only for a
 * ticked box. setUpScreen reads both settings on the next start: auto-start begins recording when
 * a design exists, and the start message is shown only while ShowStartMsg is true.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

/**
 * Stores only the choices the user checked. An unchecked box leaves that setting unchanged rather
 * than resetting it.
 */
class ReadyDialogListener implements DialogInterface.OnClickListener
{
    final YouSpeedometerActivity owner;
    private final CheckBox autoStartBox;
    private final CheckBox dontShowBox;
    ReadyDialogListener(final YouSpeedometerActivity activity, final CheckBox autoStart, final CheckBox dontShow)
    {
        super();
        owner = activity;
        autoStartBox = autoStart;
        dontShowBox = dontShow;
    }

    @Override
    public void onClick(DialogInterface dialog, int idx)
    {
        // Ticked here makes setUpScreen call startRecording on later starts when a design is on
        // screen.
        if(autoStartBox.isChecked())
            SpeedometerSettings.setAutoStartGps(true);
        // Ticked here stops setUpScreen from calling showReadyDialog again.
        if(dontShowBox.isChecked())
            SpeedometerSettings.setShowStartMsg(false);
    }

}
