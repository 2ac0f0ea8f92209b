package com.lorralix.android.transcommusdk;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    ReloadClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls previousGroup, the counterpart of the nextGroup used by the refresh listener.
     */
    @Override
    public final void onClick(View view) {
        activity.previousGroup();
    }
}
