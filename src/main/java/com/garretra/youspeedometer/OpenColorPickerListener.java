package com.garretra.youspeedometer;

import android.view.View;

/**
 * Opens the color picker for the text color dot, starting from textColor.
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
    public void onClick(View arg0)
    {
        owner.showColorPicker(owner.textColor, true, new PrimaryColorPickListener(this));
    }
}
