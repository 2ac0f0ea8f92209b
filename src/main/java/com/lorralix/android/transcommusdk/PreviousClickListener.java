/*
 * Click listener that keeps the TranslateActivity it was built with and sends every click to that
 * activity's previousGroup method.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    PreviousClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls previousGroup, the counterpart of the nextGroup used by NextClickListener.
     */
    @Override
    public final void onClick(View view) {
        activity.previousGroup();
    }
}
