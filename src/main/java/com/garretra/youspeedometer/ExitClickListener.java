/*
 * Dialog button callback that finishes the owning EULAActivity, whatever dialog or button index
 * triggered it.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final EULAActivity activity;

    ExitClickListener(EULAActivity owner) {this.activity=owner;}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
