/*
 * Applies a colour picked for the speedometer background to the model, the grid lines, the swatch
 * dot and every type-14 component that has a live view, then marks the design modified.
 */
package com.garretra.youspeedometer;

import com.garretra.aaspeedometer.ui.ComponentData;
import com.garretra.aaspeedometer.ui.SpeedometerView2;
import com.garretra.middletier.ui.DotView;

class ColorChangeListener implements net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener {

    final ColorPickerOpenListener parent;
    private final DotView dotView;

    ColorChangeListener(ColorPickerOpenListener parent, DotView dotView) {
        this.parent = parent;
        this.dotView = dotView;
    }

    @Override
    public void onColorChanged(int color) {
        parent.activity.speedometer.setBackgroundColor(color);
        parent.activity.gridLines.setBackgroundColor(color);
        // The swatch is set from the model's stored colour rather than the argument, so it shows
        // what setBackgroundColor kept.
        dotView.setColor(parent.activity.speedometer.getBackgroundColor());
        // flash speedometers draw the background colour themselves
        for (int i = 0; i < parent.activity.speedometer.getComponents().size(); i++) {
            ComponentData data = (ComponentData) parent.activity.speedometer.getComponents().get(i);
            // Components whose view is null are skipped. The cast relies on type 14 being built as
            // SpeedometerView2, as AddComponentItemClickListener does.
            if (data.getComponentType() == 14 && data.getView() != null) {
                ((SpeedometerView2) data.getView()).setBackGroundColor(color);
            }
        }
        parent.activity.modified = true;
    }
}
