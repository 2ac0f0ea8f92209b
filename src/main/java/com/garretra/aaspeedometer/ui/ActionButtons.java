/*
 * Builds a horizontal-or-vertical linear layout whose children come from inflating the
 * action-buttons layout into this view, the same way in both constructors.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garretra.aaspeedometer.LayoutIds;

public class ActionButtons extends LinearLayout {
	
	 public ActionButtons(Context context)
     { 
         super(context);

		LayoutInflater.from(context).inflate(LayoutIds.action_buttons, this);
     }

	/**
	 * Used when the view is declared in XML, so layout attributes reach LinearLayout before
	 * inflation.
	 */
	public ActionButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(LayoutIds.action_buttons, this);
		
	}
	
}
