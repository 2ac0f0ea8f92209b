/*
 * Applies the text confirmed in the rename dialog as the speedometer name, copies that name to the
 * activity's name view and to the given label, and marks the design modified.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.widget.TextView;

import com.garretra.middletier.ui.InputDialog;

class TextEditOkListener implements DialogInterface.OnClickListener {

    final TextEditClickListener parent;
    private final InputDialog dialog;
    private final TextView textView;

    TextEditOkListener(TextEditClickListener parent, InputDialog dialog, TextView textView) {
        this.parent = parent;
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        parent.activity.speedometer.setName(dialog.getText());
        // Both labels are filled from getName rather than from the dialog text, so they show
        // exactly what setName stored.
        parent.activity.nameView.setText(parent.activity.speedometer.getName());
        textView.setText(parent.activity.speedometer.getName());
        parent.activity.modified = true;
    }
}
