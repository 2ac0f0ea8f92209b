package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LoadErrorRunnable implements Runnable {

    private TranslationTask parent;
    private final ProgressDialog dialog;

    LoadErrorRunnable(TranslationTask parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * No message is shown here. requestLogin alone decides what the user sees.
     */
    @Override
    public final void run() {
        dialog.dismiss();
        parent.activity.requestLogin();
    }
}
