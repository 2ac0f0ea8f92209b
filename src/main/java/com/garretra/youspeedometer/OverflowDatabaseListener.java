/*
 * Overflow menu entry that dismisses the overflow dialog, then simulates a click on the main
 * database button, which still applies its permission check.
 */
package com.garretra.youspeedometer;

import android.view.View;

 class OverflowDatabaseListener implements View.OnClickListener {
    final OverflowMenuListener owner;

    OverflowDatabaseListener(OverflowMenuListener owner) {this.owner=owner;}

    @Override
    public void onClick(View view) {
        owner.activity.overflowDialog.dismiss();
        owner.activity.databaseButton.performClick();
    }
}
