/*
 * Media scanner callback with an empty body; the scanned path and content URI trigger nothing
 * further.
 */
package com.garretra.aaspeedometer;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
{
    final StatisticsActivity activity;

    MediaScanCompletedListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String s, Uri uri)
    {

    }
}
