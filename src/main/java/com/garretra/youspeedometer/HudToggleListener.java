/*
 * Toggles head-up display mode on the main screen: it flips the HUD flag on the activity's
 * hudLayout, mirrors the same value onto statusText, and swaps the toggle button icon to match.
 */
package com.garretra.youspeedometer;

import android.view.View;
import android.widget.RelativeLayout;

import com.garretra.aaspeedometer.DrawableResources;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;

class HudToggleListener implements View.OnClickListener {
    final YouSpeedometerActivity activity;

    HudToggleListener(YouSpeedometerActivity owner) {this.activity=owner;}

    @Override
    public void onClick(View view) {
        boolean showHud=!activity.hudLayout.isHud();
        activity.hudLayout.setHud(showHud);
        activity.statusText.setHud(showHud);
        if(showHud)
        {
            activity.hudButton.setImageResource(DrawableResources.ic_hud_on);
            // When HUD is turned on with the speedometer enabled, the ad container is made
            // invisible; turning HUD off does not make it visible again here.
            if(SpeedometerSettings.enableSpeedometer)
            {
                RelativeLayout layoutAd=(RelativeLayout)activity.findViewById(ViewIds.layoutAd);
                layoutAd.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            activity.hudButton.setImageResource(DrawableResources.ic_hud);
        }
    }
}
