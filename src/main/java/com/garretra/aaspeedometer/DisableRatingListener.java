/*
 * Button inside the statistics screen's rating dialog that turns the rating prompt setting off and
 * closes the dialog it was built with.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

    class DisableRatingListener implements View.OnClickListener
    {
        final StatisticsActivity activity;
        private final AlertDialog dialog;

        DisableRatingListener(StatisticsActivity activity, AlertDialog dialog)
        {
            // activity is kept but never read by onClick.
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view)
        {
            // Switches the rating dialog setting off first, then closes this dialog.
            SpeedometerSettings.setShowRatingDialog(false);
            dialog.dismiss();
        }
    }
