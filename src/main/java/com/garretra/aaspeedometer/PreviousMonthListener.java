/*
 * Moves SessionListActivity one month back and reloads its list; from January (1) it goes to
 * December (12) of the year before.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class PreviousMonthListener implements View.OnClickListener {
	final SessionListActivity activity;
	PreviousMonthListener(SessionListActivity sessionListActivity) {
		this.activity = sessionListActivity;
	}
	@Override
	public void onClick(View v) {					
		
		if (activity.month > 1)
		{
			activity.month--;
		}
		else
		{
			activity.year--;			
			activity.month = 12;
		}
		
		activity.refreshSessionList();	
	}

};
