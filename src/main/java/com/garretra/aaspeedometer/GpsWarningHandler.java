/*
 * Turns a msgGpsTimeout message into a one-button dialog with the noReliableGPS text, whose
 * listener resets the recording buttons. The activity is held weakly and checked before use, and
 * any exception from building or showing the dialog is caught and dropped.
 */
package com.garretra.aaspeedometer;

import android.os.Handler;
import android.os.Message;

import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.MessageDialogs;

import java.lang.ref.WeakReference;

/**
 * Shows the noReliableGPS message when a msgGpsTimeout message arrives.
 */
class GpsWarningHandler extends Handler {

    /**
     * A weak reference, so a queued message does not keep the activity alive; get() returns null
     * once the activity is collected.
     */
    private final WeakReference activityRef;

    GpsWarningHandler(final SpeedometerActivity activity) {
        activityRef = new WeakReference(activity);
    }


    @Override
    public void handleMessage(final Message msg) {
        final SpeedometerActivity speedometer = (SpeedometerActivity) activityRef.get();
        if (speedometer != null) {
            if (msg.what == SpeedometerActivity.msgGpsTimeout
                    && !speedometer.isFinishing()) {
                try {
                    final MessageDialogs mb = new MessageDialogs(
                            speedometer);
                    mb.showMessageWithListener(null, AppStrings
                                    .getString(StringIds.noReliableGPS), AppStrings
                                    .getString(android.R.string.ok),
                            new GpsWarningDialogListener(this, speedometer));
                } catch (final Exception e) { // NOPMD
                }
            }
        }
    }
}
