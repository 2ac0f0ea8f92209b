/*
 * Posted by TranslationTask when the source text is unavailable: it closes the progress dialog,
 * then shows the error with an OK button that, through SourceErrorFinisher, reloads groups instead
 * of finishing.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class SourceErrorRunnable implements Runnable {

    TranslationTask parent;
    private final ProgressDialog dialog;
    private final ErrorMessages strings;

    SourceErrorRunnable(TranslationTask parent, ProgressDialog dialog, ErrorMessages strings) {
        this.parent = parent;
        this.dialog = dialog;
        this.strings = strings;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        UiHelper.showMessageWithCallback(parent.activity,
                strings.sourceTextUnavailableError(),
                new SourceErrorFinisher(this));
    }
}
