/*
 * Posted through EULAActivity.handler from LicenseResultHandler's c callback; it dismisses the
 * shared static progress dialog and ignores any exception.
 */
package com.garretra.youspeedometer;

class DismissRetryDialogTask implements Runnable {
    final LicenseResultHandler owner;

    DismissRetryDialogTask(LicenseResultHandler owner) {this.owner=owner;}

    @Override
    public void run() {
        try{
            EULAActivity.progressDialog.dismiss();
        }
        catch(Exception e)
        {
            // ignore dismiss failures
        }
    }
}
