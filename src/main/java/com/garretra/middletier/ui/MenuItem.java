/*
 * Data holder pairing an id and a label with the click listener for that entry; it does no checks.
 */
package com.garretra.middletier.ui;

import android.view.View;

public class MenuItem {

	private int itemId;
	private String label;
	private View.OnClickListener clickListener;

	public int getItemId() {
		return itemId;
	}
	public void setItemId(int id) {
		this.itemId = id;

	}
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;

	}
	public void setLabel(String label) {
		this.label = label;

	}
	public String getLabel() {
		return label;
	}
	public View.OnClickListener getClickListener() {
		return clickListener;
	}

}
