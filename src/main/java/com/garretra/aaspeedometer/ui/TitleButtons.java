/*
 * Inflates the custom_title_bar layout into this LinearLayout from both constructors, so the bar's
 * child views exist whether the view is created in code or from XML.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garretra.aaspeedometer.LayoutIds;

public class TitleButtons extends LinearLayout {
    public TitleButtons(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LayoutIds.custom_title_bar, this);
	}
    
    public TitleButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LayoutIds.custom_title_bar, this);
    }
}
