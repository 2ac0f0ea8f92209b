/*
 * Row widget that inflates the menu_item layout into itself and forwards an image resource and a
 * text to the inflated icon and label views. Both constructors inflate the same way, so the
 * children exist before any setter runs.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.ViewIds;

public class MenuItem extends LinearLayout {
	ImageView icon;
	TextView label;

	public MenuItem(Context context) {
		super(context);  
		LayoutInflater inflater = LayoutInflater.from(context);
		// With this as the root, the layout's views are attached to this LinearLayout and this is
		// returned, so the lookups search its own children.
		View contentView = inflater.inflate(LayoutIds.menu_item, this);
		icon = (ImageView) contentView.findViewById(ViewIds.imageMenu);
		label = (TextView) contentView.findViewById(ViewIds.textViewName);
	}
	
	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(LayoutIds.menu_item, this);
		icon = (ImageView) contentView.findViewById(ViewIds.imageMenu);
		label = (TextView) contentView.findViewById(ViewIds.textViewName);
	}
	
	public void setImageResource (int id) {
		icon.setImageResource(id);		
	}
	
	public void setText(String text) {
		 label.setText(text);
	}

}
