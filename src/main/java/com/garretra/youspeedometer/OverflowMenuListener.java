/*
 * Builds and shows the overflow menu dialog. It inflates the overflow_menu layout and wires each
 * of its five buttons to a small listener that forwards to the matching main-screen button. It
 * stores the dialog on the activity so those listeners can dismiss it.
 */
package com.garretra.youspeedometer;

import android.view.View;
import android.widget.ImageButton;

import com.garretra.aaspeedometer.ViewIds;
import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.utility.DialogUtil;

class OverflowMenuListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    OverflowMenuListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        // A new view and a new set of listeners are built on every click, so no menu state carries
        // over between openings.
        View menuView= View.inflate(activity, LayoutIds.overflow_menu,null);
        ImageButton actionDatabase=(ImageButton)menuView.findViewById(ViewIds.actionDatabase);
        ImageButton actionSettingsButton=(ImageButton)menuView.findViewById(ViewIds.actionSettingsButton);
        ImageButton actionAboutButton=(ImageButton)menuView.findViewById(ViewIds.actionAboutButton);

        ImageButton actionUpgradeButton=(ImageButton)menuView.findViewById(ViewIds.buttonUpgrade);
        ImageButton actionShareButton=(ImageButton)menuView.findViewById(ViewIds.actionShareButton);

        actionDatabase.setOnClickListener(new OverflowDatabaseListener(this));

        actionSettingsButton.setOnClickListener(new OverflowSettingsListener(this));

        actionAboutButton.setOnClickListener(new OverflowAboutListener(this));

        actionShareButton.setOnClickListener(new OverflowShareListener(this));
        actionUpgradeButton.setOnClickListener(new OverflowUpgradeListener(this));

        // The upgrade entry is hidden whenever SpeedometerSettings.enableLogging is set, though
        // its listener stays attached.
        if(SpeedometerSettings.enableLogging)
            actionUpgradeButton.setVisibility(View.GONE);

        // This must be assigned before any entry is tapped, since each forwarding listener
        // dismisses overflowDialog first.
        activity.overflowDialog = DialogUtil.showViewDialog(activity, menuView, true);
    }
}
