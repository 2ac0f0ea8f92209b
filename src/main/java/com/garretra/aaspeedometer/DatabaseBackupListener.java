/*
 * Backup button of the database screen. A tap passes three checks in order, tracking state,
 * external storage and an existing file, before backupDatabase runs on the activity. A refusal
 * shows a long toast; an existing file first needs confirmation in a dialog.
 */
package com.garretra.aaspeedometer;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.middletier.utility.DialogUtil;

import java.io.File;

class DatabaseBackupListener implements View.OnClickListener
{
    final DatabaseActivity activity;

    DatabaseBackupListener(DatabaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Refused while GPS tracking runs; a null GPSManager counts as not tracking.
        if (GPSManager.getInstance() != null
                && GPSManager.getInstance().isTracking())
        {
            Toast.makeText(activity, activity.stopSpeedometerMsg, Toast.LENGTH_LONG).show();
        } else
        {
            // Only the MEDIA_REMOVED state is turned away.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_REMOVED))
                Toast.makeText(activity, activity.sdCardUnavailableMsg, Toast.LENGTH_LONG).show();
            else
            {
                // Only whether a file exists at AppConfig.dbFile is checked here; everything else
                // is left to backupDatabase.
                File f = new File(AppConfig.dbFile);
                // If a file exists at AppConfig.dbFile, the user must confirm before
                // backupDatabase runs; otherwise backupDatabase runs straight away.
                if (f.exists())
                {
                    // Both dialog listeners receive this instance as parent, and the confirm
                    // button reaches the activity through it.
                    DialogUtil.showAlertDialog(activity, activity.exportLabel,
                            activity.overwriteConfirmMsg, activity.okLabel, activity.cancelLabel, null, Integer.MIN_VALUE, new DatabaseBackupConfirmListener(this), new DatabaseBackupCancelListener(this));
                } else activity.backupDatabase();
            }
        }
    }
}
