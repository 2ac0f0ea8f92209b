/*
 * Closes the measuring screen when the cancel button is tapped, which runs the activity's own
 * finish cleanup.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

    final MeasureActivity activity;

    CancelClickListener(MeasureActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
