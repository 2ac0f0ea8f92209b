/*
 * Runnable that shows the shared static progress dialog held in EULAActivity.
 */
package com.garretra.youspeedometer;

class ShowDialogRunnable implements Runnable {
    final EULAActivity activity;

    ShowDialogRunnable(EULAActivity owner) {this.activity=owner;}

    @Override
    public void run() {
        EULAActivity.progressDialog.show();
    }
}
