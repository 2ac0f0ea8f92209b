/*
 * Click handler that opens SummaryActivity from the statistics screen. Any exception from building
 * or starting the intent is caught and printed.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

class SummaryClickListener implements View.OnClickListener
{
    final StatisticsActivity activity;

    SummaryClickListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            Intent i = new Intent(activity
                    .getBaseContext(), SummaryActivity.class);
            activity.startActivity(i);
        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }
}
