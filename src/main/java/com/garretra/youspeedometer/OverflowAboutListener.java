/*
 * Overflow menu entry that dismisses the overflow dialog, then simulates a click on the main
 * screen's about button so that button's listener does the work.
 */
package com.garretra.youspeedometer;

import android.view.View;

class OverflowAboutListener implements View.OnClickListener {
    final OverflowMenuListener owner;

    OverflowAboutListener(OverflowMenuListener owner) {this.owner=owner;}

    @Override
    public void onClick(View view) {
        owner.activity.overflowDialog.dismiss();
        owner.activity.aboutButton.performClick();
    }
}
