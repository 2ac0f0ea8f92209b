/*
 * Click listener on the main screen that opens AboutUsActivity, with the speedometer activity as
 * the launching context and no extras.
 */
package com.garretra.youspeedometer;

import android.content.Intent;
import android.view.View;

import com.garretra.aaspeedometer.AboutUsActivity;

class OpenAboutListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    OpenAboutListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View v) {
        Intent aboutIntent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(aboutIntent);
    }
}
