/*
 * Receives the colour picked for the text colour dot, reports it to the style view's settings
 * callback if one is set, and then repaints the dot.
 */
package com.garretra.youspeedometer;

class PrimaryColorPickListener implements net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener
{
    final OpenColorPickerListener owner;
    PrimaryColorPickListener(final OpenColorPickerListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onColorChanged(int color)
    {
        if(owner.owner.listener != null)
        {
            owner.owner.listener.onPrimaryColorChanged(color);
        }
        // The dot is updated even when no callback is set.
        owner.owner.textColorDot.setColor(color);
    }
}
