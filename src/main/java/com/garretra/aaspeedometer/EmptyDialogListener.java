/*
 * A dialog button handler with an empty body; pressing its button runs no app code.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener
{
    final StatisticsActivity activity;

    EmptyDialogListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }

}
