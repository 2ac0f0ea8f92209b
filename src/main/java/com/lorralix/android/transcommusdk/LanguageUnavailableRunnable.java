/*
 * Closes the progress dialog, then shows the languages-unavailable error with an OK button that
 * finishes task's activity through LanguageUnavailableFinisher.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LanguageUnavailableRunnable implements Runnable {

    /**
     * Package-visible because LanguageUnavailableFinisher reads task.activity.
     */
    TranslateTask task;
    private final ProgressDialog dialog;
    private final ErrorMessages strings;

    LanguageUnavailableRunnable(TranslateTask task, ProgressDialog dialog,
                                ErrorMessages strings) {
        this.task = task;
        this.dialog = dialog;
        this.strings = strings;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        UiHelper.showMessageWithCallback(task.activity,
                strings.languagesUnavailableError(),
                new LanguageUnavailableFinisher(this));
    }
}
