/*
 * Dialog button callback that finishes the owning EULAActivity; the dialog and the button index it
 * receives are ignored.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class DeclineClickListener implements DialogInterface.OnClickListener {
    final EULAActivity activity;

    DeclineClickListener(EULAActivity owner) {this.activity=owner;}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
