/*
 * Swaps the progress dialog for the app-not-found message on the task's activity, passing an
 * AppNotFoundFinisher so that the activity closes once the message is done.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class AppNotFoundRunnable implements Runnable {

    /**
     * Package-visible so that AppNotFoundFinisher can reach the task's activity through it.
     */
    TranslationTask parent;
    private final ProgressDialog dialog;
    private final ErrorMessages strings;

    AppNotFoundRunnable(TranslationTask parent, ProgressDialog dialog, ErrorMessages strings) {
        this.parent = parent;
        this.dialog = dialog;
        this.strings = strings;
    }

    /**
     * Application not found ends this screen. The activity finishes as soon as the user presses
     * OK.
     */
    @Override
    public final void run() {
        dialog.dismiss();
        UiHelper.showMessageWithCallback(parent.activity, strings.appNotFoundError(),
                new AppNotFoundFinisher(this));
    }
}
