/*
 * Runnable that LicenseResultHandler posts through EULAActivity.handler on an allowed result; it
 * dismisses the shared static progress dialog and swallows any exception.
 */
package com.garretra.youspeedometer;

class DismissProgressTask implements Runnable {
    final LicenseResultHandler owner;

    DismissProgressTask(LicenseResultHandler owner) {this.owner=owner;}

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
