package com.garretra.youspeedometer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Turns a spinner selection into a font callback; the position must index fontNames in the same
 * order as the spinner entries.
 */
class ItemSelectListener implements AdapterView.OnItemSelectedListener
{
    final TextStyleView owner;
    ItemSelectListener(final TextStyleView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
    {
        // The spinner also reports the font that selectFont set once the dialog is laid out; only a
        // new choice is sent, so opening the dialog leaves the fonts of a multi-selection alone.
        if(owner.listener != null && position != owner.fontPosition)
        {
            owner.fontPosition = position;
            // No default font is sent when nothing is selected.
            owner.listener.onFontSelected(owner.fontNames[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

}
