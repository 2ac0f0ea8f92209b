/*
 * Confirm button of the export format dialog; the radio button kept at construction is read only
 * when the button is pressed, so the user's latest choice counts.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.widget.RadioButton;

class ExportFormatListener implements DialogInterface.OnClickListener
{
    final StatisticsActivity activity;
    private final RadioButton radioButton;

    ExportFormatListener(StatisticsActivity activity, RadioButton radioButton)
    {
        this.activity = activity;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // exportTrack receives true when the radio button is unchecked and false when it is
        // checked.
        activity.exportTrack(!radioButton.isChecked());
    }
}
