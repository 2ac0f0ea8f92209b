/*
 * Click handler that calls StatisticsActivity.email(). Any exception it throws is caught and
 * printed, so the exception never reaches the click dispatcher.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class EmailClickListener implements View.OnClickListener
{
    final StatisticsActivity activity;

    EmailClickListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            activity.email();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
