/*
 * A new overflow layout is inflated on every tap, so its listeners and visibility are set again
 * each time.
 */
package com.garretra.aaspeedometer;

import android.view.View;
import android.widget.ImageButton;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.utility.DialogUtil;

/**
 * Shows the overflow dialog with the buttons that portrait hides. Each of its buttons closes the
 * dialog and forwards the click to the main-screen button.
 */
class MenuOverflowClickListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	MenuOverflowClickListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		View menuView = View.inflate(owner, LayoutIds.overflow_menu, null);
		ImageButton upgrade = (ImageButton) menuView.findViewById(ViewIds.buttonUpgrade);
		// Each forwarder gets this listener and its target button, so a click on the copy acts
		// like a click on the main-screen button.
		menuView.findViewById(ViewIds.actionDatabase).setOnClickListener(new OverflowForwardListener(this, owner.databaseButton));
		menuView.findViewById(ViewIds.actionSettingsButton).setOnClickListener(new OverflowForwardListener(this, owner.settingsButton));
		menuView.findViewById(ViewIds.actionAboutButton).setOnClickListener(new OverflowForwardListener(this, owner.aboutButton));
		menuView.findViewById(ViewIds.actionShareButton).setOnClickListener(new OverflowForwardListener(this, owner.shareButton));
		// toolbarButton may be null; the forwarder still gets it, and the check below hides the
		// upgrade button in that case.
		upgrade.setOnClickListener(new OverflowForwardListener(this, owner.toolbarButton));
		// As on the main screen, the upgrade button is hidden when enableLogging is set.
		if (SpeedometerSettings.enableLogging || owner.toolbarButton == null)
			upgrade.setVisibility(View.GONE);
		// Stored on the activity so the forwarding listeners can dismiss it.
		owner.alertDialog = DialogUtil.showViewDialog(owner, menuView, true);
	}
}
