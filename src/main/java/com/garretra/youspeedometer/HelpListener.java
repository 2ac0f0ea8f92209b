/*
 * Click handler that closes the design activity's overflow dialog and then opens help, passing a
 * null view.
 */
package com.garretra.youspeedometer;

import android.view.View;

class HelpListener implements View.OnClickListener
{
    final DesignActivity owner;
    HelpListener(final DesignActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View clickView)
    {
        owner.overflowDialog.dismiss();
        owner.help(null);
    }
}
