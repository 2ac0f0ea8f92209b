/*
 * Opens the track view for the current session, or shows the upgrade dialog instead when the rate
 * prompt is due. The time of the first click is stored in the "viewTrackStartDateTime" name/value
 * pair. That time is loaded into activity.lastRatePromptTime before shouldShowRatePrompt is
 * called.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;

class TrackStartClickListener implements View.OnClickListener
{
    final StatisticsActivity activity;

    TrackStartClickListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        DatabaseHelper dataStore = new DatabaseHelper(
                activity);
        String startTime = dataStore.getNameValuePairValue("viewTrackStartDateTime");
        if (startTime == null)
        {
            activity.lastRatePromptTime = System.currentTimeMillis();
            // Stored as decimal text of epoch milliseconds; later clicks read it back with
            // Long.parseLong.
            dataStore.insertNameValuePair("viewTrackStartDateTime", activity.lastRatePromptTime+"");
        } else
        {
            activity.lastRatePromptTime = Long.parseLong(startTime);
        }
        if (SpeedometerSettings.enableSpeedometer
                && activity.shouldShowRatePrompt())
            SpeedometerActivity.showUpgradeDialog(activity);
        else
        {
            Intent i = new Intent(activity
                    .getBaseContext(), TrackActivity.class);
            i.putExtra("sessionID", activity.sessionId);
            // The session id travels in the "sessionID" extra, and the result returns under
            // rateRequestCode.
            activity.startActivityForResult(i, activity.rateRequestCode);
        }
    }
}
