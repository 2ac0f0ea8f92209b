/*
 * Negative button of the delete-track confirmation built by DeleteTrackClickListener; it keeps a
 * reference to its parent but never reads it.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

class CancelDeleteTrackListener implements DialogInterface.OnClickListener
{
    final DeleteTrackClickListener parent;

    CancelDeleteTrackListener(DeleteTrackClickListener parent)
    {
        this.parent = parent;
    }

    /**
     * Cancel does nothing; nothing is deleted and the dialog just closes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
