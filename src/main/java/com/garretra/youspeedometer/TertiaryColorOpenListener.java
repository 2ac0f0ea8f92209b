package com.garretra.youspeedometer;

import android.view.View;

/**
 * Opens the color picker whose result goes to the end color dot.
 */
class TertiaryColorOpenListener implements View.OnClickListener
{
    final TextStyleView owner;
    TertiaryColorOpenListener(final TextStyleView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.showColorPicker(owner.textColor, true, new TertiaryColorPickListener(this));
    }
}
