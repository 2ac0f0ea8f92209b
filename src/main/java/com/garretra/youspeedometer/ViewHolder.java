/*
 * Caches a list row's TextView in the row's tag, so ComponentTypeAdapter does not repeat
 * findViewById on recycled rows.
 */
package com.garretra.youspeedometer;

import android.widget.TextView;

public class ViewHolder {
    public TextView textView;
}
