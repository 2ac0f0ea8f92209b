/*
 * Receives the colour picked for the graph colour dot, passes it to onQuaternaryColorChanged when
 * a callback is set, and then repaints that dot.
 */
package com.garretra.youspeedometer;

class QuaternaryColorPickListener implements net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener
{
    final QuaternaryColorOpenListener owner;
    QuaternaryColorPickListener(final QuaternaryColorOpenListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onColorChanged(int color)
    {
        if(owner.owner.listener != null)
        {
            owner.owner.listener.onQuaternaryColorChanged(color);
        }
        // The dot is updated even when no callback is set.
        owner.owner.graphColorDot.setColor(color);
    }
}
