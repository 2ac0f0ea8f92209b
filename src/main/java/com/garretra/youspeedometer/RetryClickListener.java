/*
 * Dialog button callback that runs the EULA activity's checkLicense again, whatever the button
 * index.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final EULAActivity activity;

    RetryClickListener(EULAActivity owner) {this.activity =owner;}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.checkLicense();
    }
}
