/*
 * Answers the OK button of the no-GPS-signal message; the handler body is empty, so the tap adds
 * no step of its own.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{

    final MeasureActivity activity;

    DialogDismissListener(MeasureActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
