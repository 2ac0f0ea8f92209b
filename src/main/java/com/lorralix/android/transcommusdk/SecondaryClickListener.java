package com.lorralix.android.transcommusdk;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    SecondaryClickListener(TranslateActivity activity) {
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
