/*
 * Action run after a message dialog's OK button, invoked by CallbackDismissListener once the
 * dialog is dismissed.
 */
package com.lorralix.android.transcommusdk;

interface FinishCallback {

    void onFinished();
}
