/*
 * Negative-button callback for the stop-GPS confirmation; it does nothing, so cancelling changes
 * no state.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class StopGpsCancelListener implements DialogInterface.OnClickListener {
    final StopGpsClickListener owner;

    StopGpsCancelListener(StopGpsClickListener owner) {this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
