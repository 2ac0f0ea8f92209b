/*
 * Screen built on BaseAdActivity that sets the activity_design_help layout and fills its list with
 * a HelpMenuAdapter built on this activity.
 */
package com.garretra.youspeedometer;

import android.os.Bundle;
import android.widget.ListView;

import com.garretra.aaspeedometer.BaseAdActivity;
import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.ViewIds;

/**
 * The designer's help: the legend of its buttons, one row each.
 */
public class DesignHelpActivity extends BaseAdActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base class's onCreate runs before the layout is set, as the platform requires.
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_design_help);
		ListView helpList=(ListView)findViewById(ViewIds.listViewHelp);
		helpList.setAdapter(new HelpMenuAdapter(this));
	}
}
