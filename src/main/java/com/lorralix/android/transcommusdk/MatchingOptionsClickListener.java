/*
 * Click listener bound to one TranslateActivity at construction; each tap on a view it is attached
 * to opens that activity's matching options.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class MatchingOptionsClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    MatchingOptionsClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to showMatchingOptions. The clicked view is not inspected.
     */
    @Override
    public final void onClick(View view) {
        activity.showMatchingOptions();
    }
}
