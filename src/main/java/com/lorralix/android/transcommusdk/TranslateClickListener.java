/*
 * Click listener that forwards any click to activity.translate, holding only that activity. The
 * clicked view is not checked, so every view it is attached to triggers a translation.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class TranslateClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    TranslateClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to translate, which sends the typed translation.
     */
    @Override
    public final void onClick(View view) {
        activity.translate();
    }
}
