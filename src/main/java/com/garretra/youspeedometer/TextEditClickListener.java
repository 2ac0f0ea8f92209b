/*
 * Opens an InputDialog for renaming the speedometer, prefilled with the current name and using the
 * platform's standard OK and Cancel labels. OK goes to TextEditOkListener, which gets this dialog
 * and the label to refresh; Cancel goes to DoNothingClickListener.
 */
package com.garretra.youspeedometer;

import android.view.View;
import android.widget.TextView;

import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.InputDialog;

class TextEditClickListener implements View.OnClickListener {

    /**
     * Package-visible so that TextEditOkListener can reach the designer through this parent.
     */
    final DesignActivity activity;
    private final TextView textView;

    TextEditClickListener(DesignActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        InputDialog dlg = new InputDialog(activity);
        dlg.show(null, null, AppStrings.getString(android.R.string.ok),
                AppStrings.getString(android.R.string.cancel),
                activity.speedometer.getName(),
                new TextEditOkListener(this, dlg, textView),
                new DoNothingClickListener(this), null);
    }
}
