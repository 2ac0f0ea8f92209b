/*
 * OK button handler that reads the entered text from the input dialog, reports it through the
 * settings callback if one is set, and shows it in the style view's text view.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;

import com.garretra.middletier.ui.InputDialog;

class TextInputOkListener implements DialogInterface.OnClickListener
{
    final TextInputOpenListener owner;
    /**
     * This is the same dialog instance that was shown, so getText returns what the user typed.
     */
    private final InputDialog dialog;
    TextInputOkListener(final TextInputOpenListener owner, final InputDialog dialog)
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void onClick(DialogInterface di, int i)
    {
        if(owner.owner.listener != null)
        {
            owner.owner.listener.onTextEntered(dialog.getText());
        }
        owner.owner.textView.setText(dialog.getText());
    }
}
