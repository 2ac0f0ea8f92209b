/*
 * Asks the user to confirm stopping GPS tracking before anything changes. The confirm listener
 * does the stopping, and the cancel listener does nothing.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.view.View;

import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.DialogUtil;

class StopGpsClickListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    StopGpsClickListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        // Both listeners keep this object as their owner so they can reach the activity through
        // its field.
        DialogInterface.OnClickListener positiveListener=new StopGpsConfirmListener(this);
        DialogInterface.OnClickListener negativeListener=new StopGpsCancelListener(this);
        DialogUtil.showAlertDialog(activity, null,
                AppStrings.getString(StringIds.stopGPS), AppStrings.getString(android.R.string.ok),
                AppStrings.getString(android.R.string.cancel), null, Integer.MIN_VALUE, positiveListener, negativeListener);
    }
}
