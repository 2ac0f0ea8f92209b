/*
 * Export button of the statistics screen; it only asks the activity to show the format dialog, and
 * the export itself happens later.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class ExportClickListener implements View.OnClickListener
{
    final StatisticsActivity activity;

    ExportClickListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the format dialog; any exception is printed and swallowed, so a failing tap never
        // crashes the screen.
        try
        {
            activity.showFormatDialog();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
