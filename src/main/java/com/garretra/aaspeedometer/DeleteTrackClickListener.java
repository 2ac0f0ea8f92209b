/*
 * Builds and shows the confirmation dialog for deleting track data from the statistics screen. Yes
 * hands the data store and the three image buttons to ConfirmDeleteTrackListener, and Cancel goes
 * to CancelDeleteTrackListener. activity and context are both StatisticsActivity references:
 * activity holds the shared trackPoints and resultView, and context builds the dialog and inflates
 * its view.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import com.garretra.aaspeedometer.database.DatabaseHelper;

class DeleteTrackClickListener implements View.OnClickListener
{
    final StatisticsActivity activity;
    private final StatisticsActivity context;
    private final DatabaseHelper trackDataStore;
    /**
     * These buttons are passed unchanged, with the data store, to ConfirmDeleteTrackListener.
     */
    private final ImageButton firstImageButton;
    private final ImageButton secondImageButton;
    private final ImageButton thirdImageButton;

    DeleteTrackClickListener(StatisticsActivity activity, StatisticsActivity context, DatabaseHelper trackDataStore, ImageButton firstImageButton, ImageButton secondImageButton, ImageButton thirdImageButton)
    {
        this.activity = activity;
        this.context = context;
        this.trackDataStore = trackDataStore;
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.thirdImageButton = thirdImageButton;
    }

    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setMessage(StringIds.deleteTrackMessage);
        // Not cancelable, so back and outside touches do nothing and the dialog closes only
        // through Yes or Cancel.
        builder.setCancelable(false);
        // The delete-options view is shown only when track points exist. It is kept on the
        // activity so ConfirmDeleteTrackListener can read the chosen radio button from it.
        if (activity.trackPoints != null)
        {
            activity.resultView = View.inflate(context,
                    LayoutIds.delete_data_options, null);
            builder.setView(activity.resultView);
        }
        builder.setPositiveButton(StringIds.yes,
                new ConfirmDeleteTrackListener(this, trackDataStore, context, firstImageButton, secondImageButton, thirdImageButton));
        builder.setNegativeButton(android.R.string.cancel, new CancelDeleteTrackListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
