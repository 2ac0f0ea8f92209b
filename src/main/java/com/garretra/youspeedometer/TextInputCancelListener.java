/*
 * Cancel button handler for the text input dialog; its empty body leaves the style view's text and
 * callback unchanged.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

class TextInputCancelListener implements DialogInterface.OnClickListener
{
    final TextInputOpenListener owner;
    TextInputCancelListener(final TextInputOpenListener owner)
    {
        super();
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
