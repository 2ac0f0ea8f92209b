/*
 * Click handler for the database import button that decides, in a fixed order, whether a restore
 * may go ahead. A set SpeedometerSettings.enableCompass flag is checked first and only shows a
 * full-version message. Next, a running GPS tracker blocks the restore with a long toast.
 * Otherwise the overwrite warning is shown, wired to the confirm and cancel listeners.
 */
package com.garretra.aaspeedometer;

import android.view.View;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.MessageDialogs;
import com.garretra.middletier.utility.DialogUtil;

class DatabaseRestoreListener implements View.OnClickListener
{
    final DatabaseActivity activity;

    DatabaseRestoreListener(DatabaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (SpeedometerSettings.enableCompass)
        {
            MessageDialogs dialogs = new MessageDialogs(
                    activity);
            dialogs.showMessage(null, AppStrings.getString(StringIds.full_version_feature), AppStrings.getString(android.R.string.ok));
        } else if (GPSManager.getInstance() != null
                && GPSManager.getInstance().isTracking())
        {
            Toast.makeText(activity, activity.stopSpeedometerMsg, Toast.LENGTH_LONG).show();
        } else
        {
            // Refused while GPS tracking runs. Otherwise restoreDatabase runs only after the user
            // confirms the overwrite warning.
            DialogUtil.showAlertDialog(activity, activity.importLabel,
                    activity.overwriteWarningMsg, activity.okLabel, activity.cancelLabel, null, Integer.MIN_VALUE, new DatabaseRestoreConfirmListener(this), new DatabaseRestoreCancelListener(this));
        }
    }
}
