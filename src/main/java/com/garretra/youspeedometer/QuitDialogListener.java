/*
 * Dialog button callback that closes the main YouSpeedometerActivity by calling finish; the dialog
 * and button index are unused.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class QuitDialogListener implements DialogInterface.OnClickListener {
    final YouSpeedometerActivity activity;

    QuitDialogListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
