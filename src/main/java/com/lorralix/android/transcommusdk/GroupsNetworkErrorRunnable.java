/*
 * Handles a failed load of translation groups by clearing the progress dialog and showing the
 * network error text from the given ErrorMessages. Through GroupsNetworkErrorCallback, it then
 * finishes the activity.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Runnable reporting an error of the translation task and finishing the activity afterwards.
 */
final class GroupsNetworkErrorRunnable implements Runnable {
    /**
     * Package-visible because GroupsNetworkErrorCallback reads the activity through this field.
     */
    TranslateTask owner;
    private final ProgressDialog progressDialog;
    private final ErrorMessages strings;

    GroupsNetworkErrorRunnable(TranslateTask task, ProgressDialog progress, ErrorMessages strings) {
        owner = task;
        progressDialog = progress;
        this.strings = strings;
    }

    @Override
    public void run() {
        // The progress dialog is dismissed before the network error is shown. The activity is then
        // closed through the callback once the message is done.
        progressDialog.dismiss();
        UiHelper.showMessageWithCallback(owner.activity, strings.networkErrorMessage(), new GroupsNetworkErrorCallback(this));
    }
}
