package com.garretra.youspeedometer;

import android.view.View;

/**
 * Opens the color picker whose result goes to the start color dot.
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
        owner.showColorPicker(owner.textColor, true, new SecondaryColorPickListener(this));
    }
}
