/*
 * Dialog button listener for the find-location instructions: if the dialog's checkbox is ticked
 * when the button is pressed, it turns off the setting that shows those instructions, so onCreate
 * skips them next time.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

class DontShowClickListener implements DialogInterface.OnClickListener {
    private final CheckBox checkBox;
    final FindLocationActivity activity;

    DontShowClickListener(FindLocationActivity findlocationactivity, CheckBox checkbox) {
        activity = findlocationactivity;
        
        checkBox = checkbox;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        if (checkBox.isChecked()) {
            SpeedometerSettings.setShowFindLocationMsg(false);
        }
    }
}
