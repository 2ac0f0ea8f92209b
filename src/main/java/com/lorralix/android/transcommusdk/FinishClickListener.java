/*
 * Click listener that finishes the TranslateActivity on any click, regardless of which view was
 * clicked.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    FinishClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
