/*
 * Stop button handler. It shows a confirmation with no title and no icon, OK and Cancel buttons,
 * and StopConfirmListener on OK; that listener reaches the activity back through this object's
 * owner.
 */
package com.garretra.aaspeedometer;

import android.view.View;

import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.DialogUtil;

/**
 * Stopping needs confirmation. Cancel only closes the dialog and tracking continues.
 */
class StopButtonListener implements View.OnClickListener {
	final SpeedometerActivity owner;
	StopButtonListener(SpeedometerActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		DialogUtil.showAlertDialog(owner, null,
				AppStrings.getString(StringIds.stopGPS), AppStrings.getString(android.R.string.ok),
				AppStrings.getString(android.R.string.cancel), null, Integer.MIN_VALUE,
				new StopConfirmListener(this), null);
	}
}
