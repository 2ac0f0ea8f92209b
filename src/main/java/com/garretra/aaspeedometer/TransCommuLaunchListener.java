/*
 * Click handler that starts the TransCommu SDK's TransCommuActivity from the about screen, passing
 * an "ApplicationCode" string extra.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

import com.lorralix.android.transcommusdk.TransCommuActivity;

class TransCommuLaunchListener implements View.OnClickListener
{
    final AboutUsActivity activity;

    TransCommuLaunchListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {

        Intent intent = new Intent(activity,
                TransCommuActivity.class);
        intent.putExtra("ApplicationCode", "YOUR_APPLICATION_CODE");
        activity
                .startActivity(intent);
    }
}
