/*
 * Button handler that takes no action when pressed; TextEditClickListener uses it as the cancel
 * action of the rename dialog.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class DoNothingClickListener implements DialogInterface.OnClickListener {

    final TextEditClickListener parent;

    DoNothingClickListener(TextEditClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
