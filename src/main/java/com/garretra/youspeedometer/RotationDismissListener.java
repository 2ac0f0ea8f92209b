/*
 * Closes the activity's overflow dialog and then calls changeRotation with a null argument, in
 * that order.
 */
package com.garretra.youspeedometer;

import android.view.View;

class RotationDismissListener implements View.OnClickListener {

    final DesignActivity activity;

    RotationDismissListener(DesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.overflowDialog.dismiss();
        activity.changeRotation(null);
    }
}
