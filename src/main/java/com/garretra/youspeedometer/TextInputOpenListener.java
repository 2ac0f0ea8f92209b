/*
 * Click handler that opens an input dialog prefilled with the style view's current text. OK goes
 * to a listener that applies the edit, and Cancel goes to one that does nothing.
 */
package com.garretra.youspeedometer;

import android.content.Context;
import android.view.View;

import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.InputDialog;

class TextInputOpenListener implements View.OnClickListener
{
    final TextStyleView owner;
    private final Context context;
    TextInputOpenListener(final TextStyleView owner, final Context context)
    {
        super();
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void onClick(View view)
    {

        // The dialog is handed to its own OK listener so that listener can read the typed text
        // back from it.
        InputDialog dlg = new InputDialog(context);
        // The two nulls before the button labels and the final null are passed through unchanged
        // to InputDialog.show.
        dlg.show(null,
                null,
                AppStrings.getString(android.R.string.ok),
                AppStrings.getString(android.R.string.cancel),
                owner.text,
                new TextInputOkListener(this, dlg),
                new TextInputCancelListener(this),
                null);

    }
}
