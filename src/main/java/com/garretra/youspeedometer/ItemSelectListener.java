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
        if(owner.listener != null)
        {
            // No default font is sent when nothing is selected.
            owner.listener.onFontSelected(owner.fontNames[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {

    }

}
