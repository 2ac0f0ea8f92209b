/*
 * Saves the design, then ends the designer with RESULT_OK and an empty Intent. Saving comes first,
 * so the caller gets control back only after save has run.
 */
package com.garretra.youspeedometer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SaveAndFinishClickListener implements DialogInterface.OnClickListener {

    final DesignActivity activity;

    SaveAndFinishClickListener(DesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.save(null);
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
