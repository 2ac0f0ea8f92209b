/*
 * Positive button of the delete-track dialog on the statistics screen. It reads the session id,
 * track points, result view and message through the parent listener's activity, and deletes
 * through the DatabaseHelper it was given. Depending on whether track points exist and which radio
 * button is checked, it either removes the whole session and finishes the screen, or removes only
 * the track records and leaves the screen open.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.garretra.aaspeedometer.database.DatabaseHelper;

class ConfirmDeleteTrackListener implements DialogInterface.OnClickListener
{
    final DeleteTrackClickListener parent;
    /**
     * Store used for both deleteSession and deleteTrackRecords; it is handed in by the creator,
     * not read from the activity.
     */
    private final DatabaseHelper trackDataStore;
    private final StatisticsActivity activity;
    /**
     * The three track buttons to hide once the track data is gone; they are passed in, not looked
     * up here.
     */
    private final ImageButton firstImageButton;
    private final ImageButton secondImageButton;
    private final ImageButton thirdImageButton;

    ConfirmDeleteTrackListener(DeleteTrackClickListener parent, DatabaseHelper trackDataStore, StatisticsActivity activity, ImageButton firstImageButton, ImageButton secondImageButton, ImageButton thirdImageButton)
    {
        this.parent = parent;
        this.trackDataStore = trackDataStore;
        this.activity = activity;
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.thirdImageButton = thirdImageButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // trackPoints must be in the same state as when the dialog was built: non-null means
        // resultView holds the options layout.
        if (parent.activity.trackPoints != null)
        {
            // Looked up on every click, so resultView must still hold the dialog's options layout;
            // otherwise findViewById gives null and isChecked throws.
            RadioButton deleteBothButton = (RadioButton) parent.activity.resultView
                    .findViewById(ViewIds.radioButtonDeleteBothData);
            // Deleting both removes the whole session and closes the screen.
            if (deleteBothButton.isChecked())
            {
                trackDataStore
                        .deleteSession(parent.activity.sessionId);
                // The toast uses the statistics activity passed in as its context, and every
                // branch shows the same message.
                Toast.makeText(activity,
                        parent.activity.recordDeletedMsg, Toast.LENGTH_SHORT)
                        .show();
                // finish comes after the delete and the toast, and a shown toast stays on screen
                // while the activity closes.
                parent.activity.finish();
            } else
            {
                // Keeping the session deletes only the track records, hides the three track
                // buttons and clears trackPoints. The next delete dialog then has no options and
                // removes the session.
                trackDataStore
                        .deleteTrackRecords(parent.activity.sessionId);
                firstImageButton.setVisibility(
                        View.GONE);
                secondImageButton.setVisibility(
                        View.GONE);
                thirdImageButton.setVisibility(
                        View.GONE);
                parent.activity.trackPoints = null;
                Toast.makeText(activity,
                        parent.activity.recordDeletedMsg, Toast.LENGTH_SHORT)
                        .show();
            }
        } else
        {
            // With no track points there is nothing to choose, so the session is deleted and the
            // screen closed.
            trackDataStore.deleteSession(parent.activity.sessionId);
            Toast.makeText(activity,
                    parent.activity.recordDeletedMsg, Toast.LENGTH_SHORT)
                    .show();
            parent.activity.finish();
        }

    }
}
