/*
 * Click listener that holds one TranslateActivity and forwards each tap on its view to that
 * activity's other-options display.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class OtherOptionsClickListener implements View.OnClickListener {

    private TranslateActivity activity;

    OtherOptionsClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards every click to showOtherOptions(). The clicked view is never inspected.
     */
    @Override
    public final void onClick(View view) {
        activity.showOtherOptions();
    }
}
