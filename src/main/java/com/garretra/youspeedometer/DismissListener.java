/*
 * View click handler that closes the dialog given at construction; the activity reference is kept
 * but the click itself never uses it.
 */
package com.garretra.youspeedometer;

import android.app.AlertDialog;
import android.view.View;

class DismissListener implements View.OnClickListener
{
    final YouSpeedometerActivity owner;
    private final AlertDialog dialog;

    DismissListener(final YouSpeedometerActivity activity, final AlertDialog dlg)
    {
        super();
        owner = activity;
        dialog = dlg;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

}
