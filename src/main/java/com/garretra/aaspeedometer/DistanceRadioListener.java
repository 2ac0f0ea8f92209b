/*
 * Keeps the distance and speed radio buttons exclusive and shows the start button only while one
 * of them is checked.
 */
package com.garretra.aaspeedometer;

import android.view.View;
import android.widget.CompoundButton;

class DistanceRadioListener implements CompoundButton.OnCheckedChangeListener{

    final MeasureActivity activity;

    DistanceRadioListener(MeasureActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            activity.startButton.setVisibility(View.VISIBLE);
            activity.speedRadio.setChecked(false);
        }
        else{
            // Unchecking distance hides start only if speed is unchecked too, so switching from
            // distance to speed leaves it visible.
            if(!activity.speedRadio.isChecked()){
                activity.startButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
