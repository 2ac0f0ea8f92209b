/*
 * Routes a tap on a row of the about screen's list to the MenuItem at that position, so each row's
 * behaviour lives in its item rather than here.
 */
package com.garretra.aaspeedometer;

import android.view.View;
import android.widget.AdapterView;

import com.garretra.middletier.ui.MenuItem;

class AboutItemClickListener implements AdapterView.OnItemClickListener {
	final AboutUsActivity activity;

	AboutItemClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes activity.menuItems, so that list must stay in row order. The click is
		// handed to the item's own listener.
		MenuItem menuItem = (MenuItem) activity.menuItems.get(position);    		
		// Every MenuItem in the list needs a non-null click listener, or a tap on its row throws.
		menuItem.getClickListener().onClick(view);			
	}				
};
