package com.garretra.youspeedometer;

import android.view.View;

/**
 * Opens the color picker for the text color dot, starting from the colour it shows.
 */
class OpenColorPickerListener implements View.OnClickListener
{
    final TextStyleView owner;
    OpenColorPickerListener(final TextStyleView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.showColorPicker(owner.textColorDot.getColor(), true, new PrimaryColorPickListener(this));
    }
}
