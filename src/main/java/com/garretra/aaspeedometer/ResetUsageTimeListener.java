/*
 * Dialog button handler that sets the stored "appUseTotalTime" name/value pair to "0" through a
 * new DatabaseHelper, then dismisses the dialog it was given.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;

import com.garretra.aaspeedometer.database.DatabaseHelper;

class ResetUsageTimeListener implements View.OnClickListener
{
    final StatisticsActivity activity;
    private final AlertDialog dialog;

    ResetUsageTimeListener(StatisticsActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        DatabaseHelper dataStore = new DatabaseHelper(
                activity);
        dataStore.updateNameValuePair("appUseTotalTime", "0");
        dialog.dismiss();
    }
}
