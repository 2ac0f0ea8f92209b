package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LanguageUnavailableRunnable implements Runnable {

    TranslateTask activity;
    private final ProgressDialog dialog;
    private final ErrorMessages strings;

    LanguageUnavailableRunnable(TranslateTask activity, ProgressDialog dialog,
                                ErrorMessages strings) {
        this.activity = activity;
        this.dialog = dialog;
        this.strings = strings;
    }

    /**
     * Dismisses the progress dialog before the alert appears. The activity finishes only after the
     * user presses OK, through LanguageUnavailableFinisher.
     */
    @Override
    public final void run() {
        dialog.dismiss();
        UiHelper.showMessageWithCallback(activity.activity,
                strings.languagesUnavailableError(),
                new LanguageUnavailableFinisher(this));
    }
}
