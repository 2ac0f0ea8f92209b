/*
 * Handles No on the save prompt that promptSaveTrack shows after a stop. It passes false to
 * SpeedometerActivity.saveTrip and then asks the owner to show an interstitial ad, which shows
 * only when one was created and has loaded. Unlike the exit listeners it leaves the app running.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.SpeedometerActivity;
import com.garretra.aaspeedometer.data.SpeedometerSettings;

/**
 * No on the save prompt: discards the trip and shows an interstitial ad.
 */
class SaveTrackNoListener implements DialogInterface.OnClickListener
{
    final YouSpeedometerActivity owner;
    private final CheckBox checkBox;
    SaveTrackNoListener(final YouSpeedometerActivity activity, final CheckBox cb)
    {
        super();
        owner = activity;
        checkBox = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only a checked box stores session-save mode 1. Unchecked leaves the stored mode
        // unchanged.
        if(checkBox.isChecked())
            SpeedometerSettings.setSessionSave(1);
        // Runs whether or not the box is ticked; the box only changes what later stops do.
        SpeedometerActivity.saveTrip(owner,false);
        // showInterstitialAd does nothing when the ad is null, so this is harmless when the
        // full-edition check left it unset.
        owner.showInterstitialAd();
    }

}
