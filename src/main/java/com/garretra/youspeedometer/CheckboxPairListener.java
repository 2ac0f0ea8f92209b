package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

/**
 * Stores only the choices the user checked. An unchecked box leaves that setting unchanged rather
 * than resetting it.
 */
class CheckboxPairListener implements DialogInterface.OnClickListener
{
    final YouSpeedometerActivity owner;
    private final CheckBox checkBox;
    private final CheckBox secondCheckBox;
    CheckboxPairListener(final YouSpeedometerActivity activity, final CheckBox chk1, final CheckBox chk2)
    {
        super();
        owner = activity;
        checkBox = chk1;
        secondCheckBox = chk2;
    }

    @Override
    public void onClick(DialogInterface dialog, int idx)
    {
        if(checkBox.isChecked())
            SpeedometerSettings.setAutoStartGps(true);
        if(secondCheckBox.isChecked())
            SpeedometerSettings.setShowStartMsg(false);
    }

}
