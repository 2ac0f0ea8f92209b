/*
 * Must run on the UI thread because it handles dialogs. It dismisses the task's progress dialog
 * and then shows languagesUnavailableError on the owning task's activity, with an ActivityFinisher
 * as the callback.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Runnable reporting an error of the translation task and finishing the activity afterwards.
 */
final class LanguageSetErrorRunnable implements Runnable {
    TranslateTask owner;
    private final ProgressDialog progressDialog;
    private final ErrorMessages strings;

    LanguageSetErrorRunnable(TranslateTask task, ProgressDialog progress, ErrorMessages strings) {
        owner = task;
        progressDialog = progress;
        this.strings = strings;
    }

    @Override
    public void run() {
        progressDialog.dismiss();
        UiHelper.showMessageWithCallback(owner.activity, strings.languagesUnavailableError(), new ActivityFinisher(this));
    }
}
