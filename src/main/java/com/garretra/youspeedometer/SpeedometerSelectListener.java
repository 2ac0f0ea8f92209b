/*
 * Click handler that passes -1 to the design activity's onComponentSelected, whichever view was
 * clicked.
 */
package com.garretra.youspeedometer;

import android.view.View;

class SpeedometerSelectListener implements View.OnClickListener
{
    final DesignActivity owner;
    SpeedometerSelectListener(final DesignActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.onComponentSelected(-1);
    }
}
