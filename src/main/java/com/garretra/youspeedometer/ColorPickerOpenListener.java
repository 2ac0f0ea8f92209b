/*
 * Opens the colour picker preset to the speedometer's current background colour. A new
 * ColorChangeListener is created on each click and carries this listener and the swatch dot.
 */
package com.garretra.youspeedometer;

import android.view.View;

import com.garretra.middletier.ui.DotView;

class ColorPickerOpenListener implements View.OnClickListener {

    final DesignActivity activity;
    private final DotView dotView;

    ColorPickerOpenListener(DesignActivity activity, DotView dotView) {
        this.activity = activity;
        this.dotView = dotView;
    }

    @Override
    public void onClick(View v) {
        activity.showColorPicker(activity.speedometer.getBackgroundColor(), new ColorChangeListener(this, dotView));
    }
}
