/*
 * Built with the TranslationTask, its progress dialog and the strings; run closes the dialog,
 * shows the target language error and passes a TargetLanguageUnavailableFinisher for the user's
 * acknowledgement.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class TargetLanguageUnavailableRunnable implements Runnable {

    /**
     * Package-private so the finisher can reach the activity through this field.
     */
    TranslationTask parent;
    private final ProgressDialog dialog;
    private final ErrorMessages strings;

    TargetLanguageUnavailableRunnable(TranslationTask parent, ProgressDialog dialog, ErrorMessages strings) {
        this.parent = parent;
        this.dialog = dialog;
        this.strings = strings;
    }

    /**
     * Used when the target language is gone. Acknowledging the message finishes the activity
     * instead of allowing a retry.
     */
    @Override
    public final void run() {
        dialog.dismiss();
        UiHelper.showMessageWithCallback(parent.activity,
                strings.targetLanguageUnavailableError(),
                new TargetLanguageUnavailableFinisher(this));
    }
}
