/*
 * Handles Yes on the save prompt that promptSaveTrack shows after a stop. It passes true to
 * SpeedometerActivity.saveTrip and then asks the owner to show an interstitial ad if one has
 * loaded. A ticked remember box makes mode 0 the stored choice, which startRecording copies into
 * saveTrackChoice at the next recording.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.garretra.aaspeedometer.SpeedometerActivity;
import com.garretra.aaspeedometer.data.SpeedometerSettings;

/**
 * Yes on the save prompt: saves the trip and shows an interstitial ad.
 */
class SaveTrackYesListener implements DialogInterface.OnClickListener
{
    final YouSpeedometerActivity owner;
    private final CheckBox checkBox;
    SaveTrackYesListener(final YouSpeedometerActivity activity, final CheckBox cb)
    {
        super();
        owner = activity;
        checkBox = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only a checked box stores session-save mode 0. Unchecked leaves the stored mode
        // unchanged.
        if(checkBox.isChecked())
            SpeedometerSettings.setSessionSave(0);
        // Runs whether or not the box is ticked.
        SpeedometerActivity.saveTrip(owner,true);
        owner.showInterstitialAd();
    }

}
