/*
 * Click listener that forwards a tap to showHelp on the TranslateActivity given at construction,
 * so any view it is set on opens the help.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    HelpClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to showHelp. The clicked view is not inspected.
     */
    @Override
    public final void onClick(View view) {
        activity.showHelp();
    }
}
