/*
 * Keeps the speed and distance radio buttons exclusive and shows the start button only while one
 * of them is checked.
 */
package com.garretra.aaspeedometer;

import android.view.View;
import android.widget.CompoundButton;

class SpeedRadioListener implements CompoundButton.OnCheckedChangeListener{

    final MeasureActivity activity;

    SpeedRadioListener(MeasureActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            activity.startButton.setVisibility(View.VISIBLE);
            activity.distanceRadio.setChecked(false);
        }
        else{
            // Unchecking speed hides start only if distance is unchecked too, so switching from
            // speed to distance leaves it visible.
            if(!activity.distanceRadio.isChecked()){
                activity.startButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
