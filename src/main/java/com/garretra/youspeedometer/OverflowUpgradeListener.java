/*
 * Overflow menu entry that dismisses the overflow dialog, then simulates a click on the main
 * screen's upgrade button, reusing that button's listener.
 */
package com.garretra.youspeedometer;

import android.view.View;

class OverflowUpgradeListener implements View.OnClickListener {
    final OverflowMenuListener owner;

    OverflowUpgradeListener(OverflowMenuListener owner) {this.owner=owner;}

    @Override
    public void onClick(View view) {
        owner.activity.overflowDialog.dismiss();
        owner.activity.upgradeButton.performClick();
    }
}
