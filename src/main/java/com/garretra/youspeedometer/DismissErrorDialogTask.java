/*
 * Runnable that LicenseResultHandler posts through EULAActivity.handler when the app may not run;
 * it dismisses the shared static progress dialog and swallows any exception.
 */
package com.garretra.youspeedometer;

class DismissErrorDialogTask implements Runnable {
    final LicenseResultHandler owner;

    DismissErrorDialogTask(LicenseResultHandler owner) {this.owner=owner;}

    @Override
    public void run() {
        try
            {
                EULAActivity.progressDialog.dismiss();
            }
            catch(Exception e)
            {
                // ignore dismiss failures
            }
    }
}
