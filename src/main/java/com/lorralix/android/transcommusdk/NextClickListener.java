/*
 * Click listener tying a next control to nextGroup on the TranslateActivity passed in; the clicked
 * view plays no part.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    NextClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls nextGroup, the same call made after a successful submission.
     */
    @Override
    public final void onClick(View view) {
        activity.nextGroup();
    }
}
