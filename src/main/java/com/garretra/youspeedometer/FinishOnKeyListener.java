/*
 * Dialog key listener that finishes the EULA activity on any key event, whether down or up, for
 * any key code.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FinishOnKeyListener implements DialogInterface.OnKeyListener {
    final EULAActivity activity;

    FinishOnKeyListener(EULAActivity owner) {this.activity=owner;}

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        activity.finish();
        // Returning true consumes the event, so the dialog's own key handling never runs.
        return true;
    }
}
