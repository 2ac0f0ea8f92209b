package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

import com.lorralix.translation.TranslationGroup;
import com.lorralix.translation.TranslationOption;

final class TranslationSuccessRunnable implements Runnable {

    private TranslationTask parent;
    private final ProgressDialog dialog;
    private final String sourceText;
    private final String translation;
    private final TranslationGroup text;

    TranslationSuccessRunnable(TranslationTask parent, ProgressDialog dialog, String sourceText,
                               String translation, TranslationGroup text) {
        this.parent = parent;
        this.dialog = dialog;
        this.sourceText = sourceText;
        this.translation = translation;
        this.text = text;
    }

    /**
     * The option is credited to whatever username the client reports when this runs. addOption
     * runs before nextGroup.
     */
    @Override
    public final void run() {
        dialog.dismiss();

        TranslationOption option = new TranslationOption(sourceText, translation,
                parent.activity.apiClient.getUsername());
        parent.activity.addOption(text, option);
        parent.activity.nextGroup();
    }
}
