/*
 * Posted by TranslationTask when submission throws IOException: it closes the progress dialog and
 * shows the network error with a plain OK button, leaving the activity open.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class NetworkErrorRunnable implements Runnable {

    private TranslationTask parent;
    private final ProgressDialog dialog;
    private final ErrorMessages strings;

    NetworkErrorRunnable(TranslationTask parent, ProgressDialog dialog, ErrorMessages strings) {
        this.parent = parent;
        this.dialog = dialog;
        this.strings = strings;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        UiHelper.showMessage(parent.activity, strings.networkErrorMessage());
    }
}
