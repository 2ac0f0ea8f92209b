/*
 * Dialog button callback that closes the main YouSpeedometerActivity by calling finish on it; the
 * dialog and button index are ignored.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final YouSpeedometerActivity activity;

    ExitDialogClickListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
