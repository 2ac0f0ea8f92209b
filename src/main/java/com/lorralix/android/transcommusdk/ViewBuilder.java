package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.view.View;

/**
 * Subclasses build their whole view tree from the stored context inside createView.
 */
abstract class ViewBuilder {

    private Context context;

    ViewBuilder(Context context) {
        super();
        this.context = context;
    }

    abstract View createView();

    final Context getContext() {
        return context;
    }
}
