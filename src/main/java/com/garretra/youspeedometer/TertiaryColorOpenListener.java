package com.garretra.youspeedometer;

import android.view.View;

/**
 * Opens the color picker at the end color dot's colour; the result goes to the end color dot.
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
        owner.showColorPicker(owner.endColorDot.getColor(), true, new TertiaryColorPickListener(this));
    }
}
