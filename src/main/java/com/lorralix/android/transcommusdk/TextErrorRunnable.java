package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class TextErrorRunnable implements Runnable {

    TranslationTask parent;
    private final ProgressDialog dialog;
    private final ErrorMessages strings;

    TextErrorRunnable(TranslationTask parent, ProgressDialog dialog, ErrorMessages strings) {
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
                new TextErrorFinisher(this));
    }
}
