/*
 * Receives the colour picked for the start colour dot, passes it to onSecondaryColorChanged when a
 * callback is set, and then repaints that dot.
 */
package com.garretra.youspeedometer;

class SecondaryColorPickListener implements net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener
{
    final SecondaryColorOpenListener owner;
    SecondaryColorPickListener(final SecondaryColorOpenListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onColorChanged(int color)
    {
        if(owner.owner.listener != null)
        {
            owner.owner.listener.onSecondaryColorChanged(color);
        }
        // The dot is updated even when no callback is set.
        owner.owner.startColorDot.setColor(color);
    }
}
