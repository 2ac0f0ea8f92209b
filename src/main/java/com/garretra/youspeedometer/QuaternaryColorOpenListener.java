package com.garretra.youspeedometer;

import android.view.View;

/**
 * Opens the picker for the graph color dot, at the colour it shows. Unlike the other three
 * openers, it passes false.
 */
class QuaternaryColorOpenListener implements View.OnClickListener
{
    final TextStyleView owner;
    QuaternaryColorOpenListener(final TextStyleView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.showColorPicker(owner.graphColorDot.getColor(), false, new QuaternaryColorPickListener(this));
    }
}
