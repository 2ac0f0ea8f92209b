package com.lorralix.android.transcommusdk;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    ReloadClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls reload, which is separate from the loadText used by the refresh listener.
     */
    @Override
    public final void onClick(View view) {
        activity.reload();
    }
}
