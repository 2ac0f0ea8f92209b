/*
 * Receives the colour picked for the end colour dot, passes it to onTertiaryColorChanged when a
 * callback is set, and then repaints that dot.
 */
package com.garretra.youspeedometer;

class TertiaryColorPickListener implements net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener
{
    final TertiaryColorOpenListener owner;
    TertiaryColorPickListener(final TertiaryColorOpenListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onColorChanged(int color)
    {
        if(owner.owner.listener != null)
        {
            owner.owner.listener.onTertiaryColorChanged(color);
        }
        // The dot is updated even when no callback is set.
        owner.owner.endColorDot.setColor(color);
    }
}
