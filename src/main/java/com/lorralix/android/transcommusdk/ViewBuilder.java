/*
 * Base for classes that build a screen's view tree in code. Subclasses implement createView and
 * use getContext, addColumn and matchWidth to create their views. The Context given at
 * construction is the only state kept, and it backs every view created through the builder.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

abstract class ViewBuilder {

    private Context context;

    ViewBuilder(Context context) {
        super();
        this.context = context;
    }

    abstract View createView();

    /** The vertical layout that holds a scroll view's content (a ScrollView takes one child). */
    final LinearLayout addColumn(ScrollView scrollView, int padding) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        column.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(column);
        return column;
    }

    /**
     * Returns new params on each call, so two views never share and overwrite one LayoutParams
     * object.
     */
    static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    final Context getContext() {
        return context;
    }
}
