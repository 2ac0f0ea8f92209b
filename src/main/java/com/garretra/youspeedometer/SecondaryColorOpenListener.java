package com.garretra.youspeedometer;

import android.view.View;

/**
 * Opens the color picker at the start color dot's colour; the result goes to the start color dot.
 */
class SecondaryColorOpenListener implements View.OnClickListener
{
    final TextStyleView owner;
    SecondaryColorOpenListener(final TextStyleView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.showColorPicker(owner.startColorDot.getColor(), true, new SecondaryColorPickListener(this));
    }
}
