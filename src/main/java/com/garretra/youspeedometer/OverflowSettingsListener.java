/*
 * Overflow menu entry that dismisses the overflow dialog, then simulates a click on the main
 * screen's settings button to open settings.
 */
package com.garretra.youspeedometer;

import android.view.View;

class OverflowSettingsListener implements View.OnClickListener {
    final OverflowMenuListener owner;

    OverflowSettingsListener(OverflowMenuListener owner) {this.owner=owner;}

    @Override
    public void onClick(View view) {
        owner.activity.overflowDialog.dismiss();
        owner.activity.settingsButton.performClick();
    }
}
