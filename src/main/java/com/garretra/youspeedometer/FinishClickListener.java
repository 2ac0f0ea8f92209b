/*
 * Ends the designer with RESULT_OK and an empty Intent, without calling save, so unsaved changes
 * are not written.
 */
package com.garretra.youspeedometer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class FinishClickListener implements DialogInterface.OnClickListener {

    final DesignActivity activity;

    FinishClickListener(DesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
